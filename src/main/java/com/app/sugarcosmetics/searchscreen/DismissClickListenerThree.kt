/*
 * On any click, closes the alert dialog via AlertDialogFragment's static dismiss, ignoring the
 * view.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListenerThree : AlertDialogFragment.ClickListener {

    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
