/*
 * Dialog click listener that ignores the clicked view and only dismisses the dialog through
 * AlertDialogFragment.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DefaultClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
