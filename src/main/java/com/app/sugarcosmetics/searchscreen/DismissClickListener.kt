/*
 * Dismisses the alert dialog through AlertDialogFragment's static dismiss on any click, whatever
 * view is passed.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListener : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
