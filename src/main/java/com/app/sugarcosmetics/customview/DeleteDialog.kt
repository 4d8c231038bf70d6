/*
 * Shows a confirmation dialog whose message, button labels and click callbacks live in static
 * companion fields, so callers set the buttons and then call showDialog. showDialog stores the
 * message and host activity, then shows the one shared fragment. onCreateDialog inflates the
 * layout, fills in the message and wires only the buttons whose callback is set, then wraps the
 * view in an AlertDialog. Button clicks reach the fragment's onClick, which forwards them by view
 * id to the stored callback; nothing here closes the dialog on a click, so callers use
 * dismissDialog.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.firebase.AnalyticsTracker

/**
 * Custom dialog - cancel/accept dialog for manual removal approval
 * cancel button can be hidden
 *
 */
class DeleteDialog : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {
    private var rootView: View? = null

    companion object {
        /**
         * One shared instance holds every setting in this companion. Setters take effect the next
         * time the dialog is created; closing it clears the listeners and the host activity.
         */
        private val instance: DeleteDialog = DeleteDialog()

        private var hostActivity: AppCompatActivity? = null

        private val TAG: String = javaClass.name

        private var cancelListener: ClickCallback? = null

        private var okListener: ClickCallback? = null

        /**
         * Null means the cancel button shows the R.string.title_cancel label.
         */
        private var cancelText: String? = null

        private var contentText: String? = ""

        /**
         * Starts empty, but setOkButton always overwrites it; passing null there selects the
         * R.string.title_ok label.
         */
        private var okText: String? = ""

        /**
         * Values persist in the companion until onDestroyView clears the listener, so a button set
         * here stays hidden unless this is called again before the next showDialog.
         */
        fun setCancelButton(clickListener: ClickCallback, text: String? = null) {
            cancelListener = clickListener
            cancelText = text
        }

        fun setOkButton(clickListener: ClickCallback, text: String? = null) {
            okListener = clickListener
            okText = text
        }

        fun dismissDialog() {
            instance.dismiss()
        }

        /**
         * The message is read only in onCreateDialog, so calling this while the dialog is already
         * showing does not change the visible text.
         */
        fun showDialog(appCompatActivity: AppCompatActivity, title_content: String) {
            contentText = title_content
            hostActivity = appCompatActivity
            // FragmentManager rejects adding the same fragment twice, so a second call while the
            // dialog is up only updates the stored fields.
            if (!instance.isVisible() && !instance.isAdded()) {
                instance.show(
                    appCompatActivity.supportFragmentManager,
                    TAG
                )
            }
        }
    }

    /**
     * With a null listener the button keeps whatever visibility the layout gives it; otherwise the
     * fragment becomes its click handler, the label is chosen and the button is made visible.
     */
    private fun setupOkButton(listener: ClickCallback?) {
        listener?.let {
            rootView?.findViewById<Button>(R.id.btn_ok)?.also {
                    button ->
                button.setOnClickListener(this)
            }
            if (okText != null) {
                instance.rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
                    text = okText
                }
            }
            else {
                instance.rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
                    text = hostActivity?.resources?.getString(R.string.title_ok)
                }
            }
            instance.rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupCancelButton(listener: ClickCallback?) {
        listener?.let {
            rootView?.findViewById<Button>(R.id.btn_cancel)?.also {
                    button ->
                button.setOnClickListener(this)
            }

            if (cancelText != null) {
                instance.rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                    text = cancelText
                }
            }
            else {
                instance.rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                    text = hostActivity?.resources?.getString(R.string.title_cancel)
                }
            }
            instance.rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so it closes only through
        // dismissDialog or the close menu item.
        setCancelable(false)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Throws if the fragment is not attached to an activity.
        val inflater = activity!!.layoutInflater
        rootView = inflater.inflate(R.layout.dialog_alert_delete, null)
        instance.rootView?.findViewById<TextView>(R.id.textview_content)?.apply {
            text = contentText
        }
        instance.rootView?.findViewById<TextView>(R.id.textview_content)?.apply {
            visibility = View.VISIBLE
        }
        setupOkButton(okListener)
        setupCancelButton(cancelListener)
        // The builder uses the activity stored by showDialog, not the one this fragment is
        // attached to.
        val modalitybuilder = AlertDialog.Builder(hostActivity as Context).apply {
            setView(rootView)
        }
        AnalyticsTracker.logCartLoginPrompt(activity as AppCompatActivity)
        return modalitybuilder.create()
    }

    interface ClickCallback {
        fun onClick(view: View?)
    }

    /**
     * Clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btn_ok -> {
                okListener?.onClick(view)
            }
            R.id.btn_cancel -> {
                cancelListener?.onClick(view)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        // Returns true for every item, so the toolbar treats all menu clicks as handled.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The closed dialog lets go of its view and of the activity and listeners that its caller
        // stored.
        rootView = null
        // Because these are companion fields, every later showDialog must be preceded by fresh
        // setOkButton or setCancelButton calls.
        hostActivity = null
        okListener = null
        cancelListener = null
    }
}
