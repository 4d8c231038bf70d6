/*
 * Closes the currently shown alert dialog through its static dismiss call on any click.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ReviewDialogCancelListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
