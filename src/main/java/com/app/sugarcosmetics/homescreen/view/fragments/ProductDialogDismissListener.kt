/*
 * Closes the AlertDialogFragment when its button is clicked and does nothing else.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ProductDialogDismissListener : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
