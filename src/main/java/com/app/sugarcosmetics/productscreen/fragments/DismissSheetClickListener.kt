/*
 * On a click, closes the alert dialog through its static dismiss call and ignores the view.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissSheetClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
