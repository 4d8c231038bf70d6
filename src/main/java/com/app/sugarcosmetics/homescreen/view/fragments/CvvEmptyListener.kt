/*
 * A CVV dialog listener that ignores both the entered value and the view, and only closes the
 * dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.CvvDialogFragment

class CvvEmptyListener : CvvDialogFragment.CvvClickListener {
    override fun onClick(view: View?, cvv: String) {
        CvvDialogFragment.dismiss()

    }

}
