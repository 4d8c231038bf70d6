/*
 * On click, dismisses the alert dialog via the class-level dismiss method, with no other effect.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ReviewDialogCloseListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
