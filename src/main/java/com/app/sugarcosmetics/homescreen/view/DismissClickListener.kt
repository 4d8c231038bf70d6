/*
 * Closes the AlertDialogFragment whenever the clicked view is clicked, whichever view that is.
 */
package com.app.sugarcosmetics.homescreen.view

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
