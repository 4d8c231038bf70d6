/*
 * Shows a themed dialog confirming an instantly applied code, without any price text. onCreate
 * sets the style before the dialog exists and onCreateView inflates the layout. onActivityCreated
 * sets the window animation and makes the close icon, the love-it text and the root layout each
 * dismiss the dialog.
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

class InstantCodeAppliedDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_instant_code_applied, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the dialog is created, or the theme has no effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme);
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val wlp = window?.attributes
        // This is skipped without error when the dialog or its window is null.
        wlp?.windowAnimations = R.style.DialogAnimation
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.textViewLoveIt).setOnClickListener {
            dismiss()
        }
        // A tap on the root layout itself also closes the dialog.
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
