/*
 * Shows one shared alert dialog with a message and optional OK and Cancel buttons, and keeps all
 * its settings in the companion object instead of fragment arguments. Callers store listeners and
 * button labels through showOk and showCancel. They store the message through show, which attaches
 * the single instance to the activity's fragment manager. When the framework later builds the
 * dialog, onCreateDialog inflates the layout and reads those stored values to fill the text and
 * decide which buttons appear. Button clicks go through onClick to the stored listeners, and the
 * dialog never closes itself, so a listener or the caller has to call dismiss.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.firebase.AnalyticsTracker

class AlertDialogFragment : DialogFragment(), View.OnClickListener {
    fun interface ClickListener {
        fun onClick(view: View?)
    }

    companion object {
        /**
         * Tag under which the fragment is shown; it is the companion object's class name, not the
         * fragment's.
         */
        val tag = Companion::class.java.name
        /**
         * One fragment object serves every caller, so it shares all the stored fields below, and
         * they keep their values between showings until overwritten.
         */
        private val instance: AlertDialogFragment = AlertDialogFragment()
        private var message: String? = ""
        private var okButtonText: String? = ""
        private var okListener: ClickListener? = null
        private var cancelListener: ClickListener? = null
        private var cancelText: String? = null
        private var activity: AppCompatActivity? = null
        fun show(appCompatActivity: AppCompatActivity, title_content: String) {
            message = title_content
            activity = appCompatActivity
            // The check skips a second show while the shared fragment is still attached, because
            // adding the same fragment instance twice would fail.
            if (!instance.isVisible && !instance.isAdded) instance.show(
                appCompatActivity.supportFragmentManager,
                tag
            )
        }

        /**
         * Only stores the listener and label; nothing appears until show is called and the dialog
         * is built, and a null title later falls back to the title_ok string.
         */
        fun showOk(clickListener: ClickListener, buttonOkTitle: String? = null) {
            okListener = clickListener
            okButtonText = buttonOkTitle
        }

        fun showCancel(clickListener: ClickListener, buttonCancelTitle: String? = null) {
            cancelListener = clickListener
            cancelText = buttonCancelTitle
        }

        fun dismiss() {
            instance.dismiss()
        }
    }

    private var contentView: View? = null
    private fun setupOkButton(okListener: ClickListener?) {
        // A null listener hides the button entirely, so a dialog built with neither listener has
        // no buttons at all.
        if (okListener != null) {
            contentView?.findViewById<Button>(R.id.btn_ok)?.setOnClickListener(this)
            // Without custom text the default label is read through the stored activity's
            // resources.
            if (okButtonText != null)
                contentView?.findViewById<Button>(R.id.btn_ok)?.text = okButtonText
            else
                contentView?.findViewById<Button>(R.id.btn_ok)?.text =
                    AlertDialogFragment.activity?.resources?.getString(R.string.title_ok)
            contentView?.findViewById<Button>(R.id.btn_ok)?.visibility = View.VISIBLE
        } else {
            contentView?.findViewById<Button>(R.id.btn_ok)?.visibility = View.GONE
        }
    }

    private fun setupCancelButton(cancelListener: ClickListener?) {
        if (cancelListener != null) {
            contentView?.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(this)
            if (cancelText != null)
                contentView?.findViewById<Button>(R.id.btn_cancel)?.text = cancelText
            else
                contentView?.findViewById<Button>(R.id.btn_cancel)?.text =
                    AlertDialogFragment.activity?.resources?.getString(R.string.title_cancel)
            contentView?.findViewById<Button>(R.id.btn_cancel)?.visibility = View.VISIBLE

        } else {
            contentView?.findViewById<Button>(R.id.btn_cancel)?.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        // Both buttons share this listener, so the view id decides which stored callback runs;
        // clicks from any other id are ignored.
        when (view?.id) {
            R.id.btn_ok -> okListener?.onClick(view)
            R.id.btn_cancel -> cancelListener?.onClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and touches outside do not close the dialog; only dismiss does.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Inflated with no parent because the AlertDialog builder takes the view through setView
        // and attaches it itself.
        contentView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_alert, null)
        contentView?.findViewById<TextView>(R.id.textview_content)?.text = message
        contentView?.findViewById<TextView>(R.id.textview_content)?.visibility =
            View.VISIBLE
        // Buttons are set up from the companion fields as they stand when the dialog is built, so
        // values stored for an earlier showing still apply if not replaced.
        setupOkButton(okListener)
        setupCancelButton(cancelListener)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(contentView)
        // An analytics event is logged each time the dialog is created, using the activity that
        // hosts this fragment.
        AnalyticsTracker.logCartLoginPrompt(this.activity as AppCompatActivity)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
