/*
 * On click, calls AlertDialogFragment's static dismiss and does nothing with the view.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class NoopClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
