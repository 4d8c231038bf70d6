/*
 * Shows a single progress spinner that cannot be cancelled, has no title and sits on a transparent
 * background. Repeated show calls add it only once. A companion flag marks a pending show before
 * the fragment manager has actually added the fragment, and onDestroy clears that flag again. When
 * the activity is recreated, the framework builds a new copy of the fragment, and onCreate records
 * it so that dismiss can close that copy as well as the shared instance.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

class ProgressDialogFragment : DialogFragment() {
    companion object {
        private val tag = Companion::class.java.name
        private val instance: ProgressDialogFragment = ProgressDialogFragment()
        /**
         * Set as soon as show runs, because isAdded stays false until the queued transaction
         * executes; without it two quick calls would both try to add the same fragment.
         */
        private var showRequested = false
        private var restored: ProgressDialogFragment? = null
        fun show(appCompatActivity: AppCompatActivity) {
            if (!showRequested && !instance.isVisible && !instance.isAdded) {
                showRequested = true
                // Shown with a null tag, so it cannot be looked up by tag in the fragment manager.
                instance.show(
                    appCompatActivity.supportFragmentManager,
                    null
                )
            }
        }

        fun dismiss() {
            showRequested = false
            // The restored copy goes first: after a rotation the shared instance has no fragment
            // manager and its dismiss() throws.
            restored?.dismiss()
            restored = null
            if (instance.fragmentManager != null) instance.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any fragment other than the shared instance was created by the framework while restoring
        // state, so it is remembered here for dismiss.
        if (this !== instance) restored = this
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets a later show go through once the shared instance has been destroyed.
        if (this === instance) showRequested = false
        if (this === restored) restored = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // The title feature must be requested before the dialog's content is set, so it is
            // done here while the dialog is being created.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated spinner layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_sugar_progressbar_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
