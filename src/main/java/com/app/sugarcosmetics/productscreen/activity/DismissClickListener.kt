/*
 * Dialog click handler that only calls the static AlertDialogFragment.dismiss() when clicked.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListener : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
