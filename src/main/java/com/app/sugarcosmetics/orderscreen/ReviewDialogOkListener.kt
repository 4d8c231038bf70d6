/*
 * A click here only closes the alert dialog through its static dismiss, and nothing else runs.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ReviewDialogOkListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
