/*
 * Asks the user for the CVV of a saved card in one shared dialog, using the last four digits and
 * network taken from the ChildrensForMethods object passed to show. show stores those values and
 * the activity in the companion object and attaches the single instance. onCreateDialog later
 * fills in the text, picks the network logo and wires the save and close controls from the stored
 * listeners. On save, onClick reads the typed CVV and passes it to the save listener only when its
 * length fits, while close always reports an empty string. The fragment never dismisses itself, so
 * callers close it through dismiss.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods

class CvvDialogFragment : DialogFragment(), View.OnClickListener {
    interface CvvClickListener {
        fun onClick(view: View?, cvv: String)
    }

    companion object {
        private val tag = DeleteItemsDialog.Companion::class.java.name
        /**
         * The single fragment and the fields below are shared by every caller and keep their
         * values between showings.
         */
        private val instance: CvvDialogFragment = CvvDialogFragment()
        private var last4Digits: String? = ""
        private var network: String? = ""
        private var closeListener: CvvClickListener? = null
        private var saveListener: CvvClickListener? = null
        private var activity: AppCompatActivity? = null
        fun show(appCompatActivity: AppCompatActivity, methods: ChildrensForMethods?) {
            activity = appCompatActivity
            network = methods?.network
            // If methods or its last4 is null, toString gives the text "null", and that text is
            // shown after the label.
            last4Digits = methods?.last4.toString()
            // Skips showing while the shared fragment is still attached, since the same instance
            // cannot be added twice.
            if (!instance.isVisible && !instance.isAdded) instance.show(
                appCompatActivity.supportFragmentManager,
                tag
            )
        }

        fun setSaveClickListener(clickListenerWithCVV: CvvClickListener) {
            saveListener = clickListenerWithCVV
        }

        fun setCloseClickListener(clickListenerWithCVV: CvvClickListener) {
            closeListener = clickListenerWithCVV
        }

        fun dismiss() {
            instance.dismiss()
        }

    }

    private var contentView: View? = null
    private var cvv: String? = null

    private fun setupSaveButton(saveClickListener: CvvClickListener?) {
        // With no save listener the button gets no click handler and keeps the visibility its
        // layout gives it.
        if (saveClickListener != null) {
            contentView?.findViewById<AppCompatButton>(R.id.button_continue_save_card)
                ?.setOnClickListener(this)
            contentView?.findViewById<AppCompatButton>(R.id.button_continue_save_card)
                ?.visibility = View.VISIBLE
        }
    }

    private fun setupCloseButton(closeListener: CvvClickListener?) {
        // Without a close listener the close icon is left without a click handler.
        if (closeListener != null) {
            contentView?.findViewById<ImageView>(R.id.close)
                ?.setOnClickListener(this)
        }
    }

    private fun setupCvvDialog(last4Digits: String?, network: String?) {
        contentView?.findViewById<TextView>(R.id.tv_card_last4digit_dialog_cvv)?.text =
            getString(R.string.card_cvv_dialog) + " " + CvvDialogFragment.last4Digits
        // The network name is lowercased before matching, so "VISA" and "Visa" both pick the visa
        // logo; a null or unlisted name leaves the image from the layout.
        when (network?.toLowerCase()) {
            "visa" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.visa)
            }
            "mastercard" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.mastercard)
            }
            "american express" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.amex)
                // Only American Express gets a four-character limit here; for other networks the
                // field keeps whatever limit the layout sets.
                contentView?.findViewById<EditText>(R.id.editTextCvv)?.filters =
                    arrayOf(InputFilter.LengthFilter(4))
            }
            "rupay" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.rupay_icon)
            }
            "discover" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.discover)
            }
            "unknown" -> {
                contentView?.findViewById<ImageView>(R.id.image_view_card_network)
                    ?.setImageResource(R.drawable.creditcard)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_continue_save_card -> {
                // The CVV is read from the field at click time, not as the user types.
                cvv = contentView?.findViewById<EditText>(R.id.editTextCvv)?.text.toString()
                // Only an entry of 3 or 4 characters reaches the save listener: "123" is passed
                // on, while "12" makes the click do nothing and leaves the dialog open.
                if (cvv!!.length == 3 || cvv!!.length == 4)
                    saveListener?.onClick(view, cvv!!)
            }
            // Close reports an empty string as the CVV.
            R.id.close -> closeListener?.onClick(view, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog ignores back presses and touches outside it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        contentView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_last_payment_card_cvv, null)
        // Card details are filled before the buttons are wired, and every step reads companion
        // fields set by show and the listener setters.
        setupCvvDialog(last4Digits, network)
        setupSaveButton(saveListener)
        setupCloseButton(closeListener)
        val builder = AlertDialog.Builder(
            requireActivity(),
            R.style.CustomAlertDialog
        )
        builder.setView(contentView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
