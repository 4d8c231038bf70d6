/*
 * Shows a delete confirmation dialog with OK, cancel and close controls plus a toolbar, configured
 * through static companion fields that callers set before showDialog. showDialog stores the
 * message and host activity and shows one shared fragment. onCreateDialog inflates the layout,
 * fills the message, wires each control whose callback is set, and adds a close menu to the
 * toolbar that dismisses the dialog. Clicks are forwarded by view id to the stored callbacks,
 * which must dismiss the dialog themselves. onDestroy keeps the callbacks across a configuration
 * change and clears them only when the activity is finishing.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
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

class DeleteItemsDialog : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {
    private var rootView: View? = null

    companion object {
        /**
         * Every caller shares this one fragment, so settings made for one showDialog carry over to
         * the next.
         */
        private val instance: DeleteItemsDialog = DeleteItemsDialog()

        private var hostActivity: AppCompatActivity? = null

        private val TAG: String = javaClass.name

        private var cancelListener: ClickCallback? = null

        /**
         * Called when the close icon is tapped; unlike the toolbar menu item, this path does not
         * dismiss the dialog.
         */
        private var closeListener: ClickCallback? = null

        private var okListener: ClickCallback? = null

        private var cancelText: String? = null

        /**
         * Read only in onCreateDialog, so it takes effect when the dialog is next created.
         */
        private var contentText: String? = ""

        private var okText: String? = ""

        /**
         * The text argument is required here; null selects the R.string.title_cancel label.
         */
        fun setCancelButton(clickListener: ClickCallback, text: String?) {
            cancelListener = clickListener
            cancelText = text
        }

        /**
         * Stores the callback for the close icon in the layout.
         */
        fun setCloseButton(clickListener: ClickCallback, text: String? = null) {
            closeListener = clickListener
        }

        fun setOkButton(clickListener: ClickCallback, text: String?) {
            okListener = clickListener
            okText = text
        }

        fun dismissDialog() {
            instance.dismiss()
        }

        /**
         * The message is read only in onCreateDialog, so calling this while the dialog is showing
         * does not change the visible text.
         */
        fun showDialog(appCompatActivity: AppCompatActivity, title_content: String) {
            contentText = title_content
            hostActivity = appCompatActivity
            // FragmentManager rejects adding the same fragment twice, so a call while the dialog
            // is up only updates the stored fields.
            if (!instance.isVisible() && !instance.isAdded()) {
                instance.show(
                    appCompatActivity.supportFragmentManager,
                    TAG
                )
            }
        }
    }

    /**
     * The close item dismisses the dialog directly; true is returned for every item, so the
     * toolbar treats all clicks as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    /**
     * With a null listener the button keeps its layout visibility; otherwise the fragment handles
     * its clicks, the label comes from okText or R.string.title_ok, and the button is shown.
     */
    private fun setupOkButton(listener: ClickCallback?) {
        listener?.let {
            rootView?.findViewById<Button>(R.id.btn_ok)?.also {
                    button ->
                button.setOnClickListener(this)
            }
            if (okText != null) {
                rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
                    text = okText
                }
            }
            else {
                rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
                    // Reads the fragment's own resources, which needs the fragment to be attached,
                    // as it is during onCreateDialog.
                    text = resources.getString(R.string.title_ok)
                }
            }
            rootView?.findViewById<Button>(R.id.btn_ok)?.apply {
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
                rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                    text = cancelText
                }
            }
            else {
                rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                    text = resources.getString(R.string.title_cancel)
                }
            }
            rootView?.findViewById<Button>(R.id.btn_cancel)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only attaches the click handler; the icon's visibility comes from the layout.
     */
    private fun setupCloseButton(listener: ClickCallback?) {
        listener?.let {
            rootView?.findViewById<ImageView>(R.id.close)?.also {
                    button ->
                button.setOnClickListener(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val inflater = requireActivity().layoutInflater
        rootView = inflater.inflate(R.layout.dialog_alert_delete_items, null)
        rootView?.findViewById<TextView>(R.id.textview_content)?.apply {
            text = contentText
        }
        rootView?.findViewById<TextView>(R.id.textview_content)?.apply {
            visibility = View.VISIBLE
        }
        setupOkButton(okListener)
        setupCancelButton(cancelListener)
        // The close icon is wired only when a close listener is set
        setupCloseButton(closeListener)
        // The menu's close item is routed to onMenuItemClick, which dismisses the dialog.
        rootView?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            inflateMenu(R.menu.menu_close_rounded)
            title = "Delete"
            setOnMenuItemClickListener(this@DeleteItemsDialog)
        }
        // Uses the activity this fragment is currently attached to.
        val modalitybuilder = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).apply {
            setView(rootView)
        }
        AnalyticsTracker.logCartLoginPrompt(activity as AppCompatActivity)
        return modalitybuilder.create()
    }

    override fun onResume() {
        super.onResume()
    }

    interface ClickCallback {
        fun onClick(view: View?)
    }

    /**
     * Clicks from any other view id are ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btn_ok -> {
                okListener?.onClick(view)
            }
            R.id.btn_cancel -> {
                cancelListener?.onClick(view)
            }
            R.id.close -> {
                closeListener?.onClick(view)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A configuration change destroys the fragment without finishing the activity, so the
        // callbacks stay in the companion for the recreated dialog.
        if (activity?.isFinishing == true) {
            cancelListener = null
            closeListener = null
            okListener = null
        }
        // A host stored by a later showDialog for another activity is kept; only a reference to
        // this fragment's own activity is cleared.
        if (hostActivity === activity) {
            hostActivity = null
        }
        super.onDestroy()
    }
}
