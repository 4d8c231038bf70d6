/*
 * Calls AlertDialogFragment.dismiss() on every click, whatever view was tapped, even a null one.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
