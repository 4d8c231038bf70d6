/*
 * Builds a permission prompt as an AlertDialog with a custom layout whose continue and not-now
 * buttons use caller-supplied click listeners. The listeners are attached only when the dialog is
 * created, so setOkListener and setCancelListener must be called before the fragment is shown.
 * Setting them afterwards does not reach the buttons.
 */
package com.app.sugarcosmetics.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import kotlinx.android.synthetic.main.dialog_permission.view.*

class PermissionDialog : DialogFragment() {

    private var okListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    fun setCancelListener(cancelButtonListener: View.OnClickListener) {
        this.cancelListener = cancelButtonListener
    }

    fun setOkListener(okButtonListener: View.OnClickListener) {
        this.okListener = okButtonListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // activity!! throws if the fragment is not attached when the dialog is built.
        val inflater: LayoutInflater = activity!!.layoutInflater
        val v: View = inflater.inflate(R.layout.dialog_permission, null)
        v.button_continue.setOnClickListener(okListener)
        v.button_not_now.setOnClickListener(cancelListener)
        val alertDialog: AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(v)
        alertDialog = builder.create()

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
