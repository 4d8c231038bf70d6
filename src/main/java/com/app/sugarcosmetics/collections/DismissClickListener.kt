/*
 * A dialog button handler whose only action is a static AlertDialogFragment dismiss call.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class DismissClickListener : AlertDialogFragment.ClickListener {
    override fun onClick(view: View?) {
        AlertDialogFragment.dismiss()
    }
}
