/*
 * Closes the dialog when tapped, through dismiss called on AlertDialogFragment itself.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class CancelClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
