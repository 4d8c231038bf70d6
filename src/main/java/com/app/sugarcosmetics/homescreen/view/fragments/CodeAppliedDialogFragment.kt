/*
 * Shows a themed dialog confirming an applied discount code, with the discount amount taken from
 * the fragment arguments. onCreate sets the style, onCreateView inflates the layout, and
 * onActivityCreated runs once the view exists. It then fills in the price and wires three tap
 * targets that each dismiss the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

class CodeAppliedDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_code_applied, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for DialogFragmentTheme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme);
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val wlp = window?.attributes
        // The null-safe chain means no animation is set when there is no dialog or window.
        wlp?.windowAnimations = R.style.DialogAnimation
        val price = arguments?.getString(Constants.Bundle.discount_Price)
        // append keeps the label's existing text and adds two tabs plus the price, so a price of
        // "200" adds "\t\t200"; with no argument the template appends the text null.
        requireView().findViewById<TextView>(R.id.textViewDiscountPrice).append("\t\t$price")
        // The close icon, the love-it text and the root layout all simply dismiss.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.textViewLoveIt).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
