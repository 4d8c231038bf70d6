/*
 * Any click routed here just dismisses the alert dialog, and no other state changes.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ReviewDialogNeutralListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
