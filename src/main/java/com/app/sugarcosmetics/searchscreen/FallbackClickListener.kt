/*
 * Dismisses the current AlertDialogFragment on click; the clicked view is not used.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class FallbackClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
