/*
 * Manages one shared single-button dialog and keeps its message, button text, listener and
 * activity in the companion object. addDialog stores the message and adds the shared fragment to
 * the activity with a commit that tolerates state loss, and showDialog removes that same fragment
 * again. showWithButton only stores the label and listener, and onCreateDialog reads them when the
 * framework builds the dialog, so they must be set before that. When the view is destroyed, the
 * stored activity and listener are cleared, while the message and button text stay for the next
 * use.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

class SingleButtonDialogFragment : DialogFragment(), View.OnClickListener {
    interface ClickListener {
        fun onClick(view: View?)
    }

    companion object {
        private val tag = Companion::class.java.name
        private val instance: SingleButtonDialogFragment = SingleButtonDialogFragment()
        private var clickListener: ClickListener? = null
        private var message: String? = null
        private var buttonText: String? = null
        private var activity: AppCompatActivity? = null

        /**
         * Stores the values without showing anything; they take effect the next time the dialog is
         * built.
         */
        fun showWithButton(clickListener: ClickListener, buttonOkTitle: String) {
            setButtonText(buttonOkTitle)
            this.clickListener = clickListener
        }

        /**
         * Removes the shared fragment from the activity's fragment manager, which closes the
         * dialog if it is attached, after storing the activity.
         */
        fun showDialog(appCompatActivity: AppCompatActivity) {
            setActivity(appCompatActivity)
            appCompatActivity.supportFragmentManager.beginTransaction().apply {
                remove(instance)
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, and the change is then lost if that saved state is restored.
                commitAllowingStateLoss()
            }
        }

        fun setActivity(activity: AppCompatActivity?) {
            Companion.activity = activity
        }

        fun setButtonText(okButtonText: String?) {
            buttonText = okButtonText
        }

        fun setMessage(title_content: String?) {
            message = title_content
        }

        fun addDialog(appCompatActivity: AppCompatActivity, content: String) {
            setMessage(content)
            setActivity(appCompatActivity)
            appCompatActivity.supportFragmentManager.beginTransaction().apply {
                add(instance, tag)
                commitAllowingStateLoss()
            }
        }
    }

    override fun onClick(view: View?) {
        // A click does not dismiss the dialog; the stored listener decides what happens next.
        if (view?.id == R.id.btn_dismiss) {
            clickListener?.onClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog: Dialog
        // The layout is inflated through the hosting activity, while the builder uses the stored
        // companion activity, so both must be non-null when the dialog is created.
        val alertDialogViewLayout =
            this.activity!!.layoutInflater.inflate(R.layout.dialog_alert_single_button, null)
        val alertDialogBuilder = AlertDialog.Builder(SingleButtonDialogFragment.activity as Context)
        // A null message or button text leaves the layout's own text in place.
        if (message != null)
            alertDialogViewLayout.findViewById<TextView>(R.id.textview_content).text = message
        if (buttonText != null)
            alertDialogViewLayout.findViewById<Button>(R.id.btn_dismiss).text = buttonText
        alertDialogViewLayout.findViewById<Button>(R.id.btn_dismiss).setOnClickListener(this)
        alertDialogBuilder.setView(alertDialogViewLayout)
        dialog = alertDialogBuilder.create()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The closed dialog lets go of the activity and listener that its caller stored.
        setActivity(null)
        clickListener = null
    }
}
