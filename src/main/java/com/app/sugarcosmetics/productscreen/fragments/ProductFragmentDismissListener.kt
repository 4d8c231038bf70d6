/*
 * Dialog click listener that just dismisses the alert dialog, taking no other action on the click.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class ProductFragmentDismissListener : AlertDialogFragment.ClickListener {
    override fun onClick(v: View?) {
        AlertDialogFragment.dismiss()
    }
}
