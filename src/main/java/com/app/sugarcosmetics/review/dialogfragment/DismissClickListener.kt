/*
 * Click handler that closes the given PermissionDialog and does nothing else.
 */
package com.app.sugarcosmetics.review.dialogfragment

import android.view.View
import com.app.sugarcosmetics.dialog.PermissionDialog

class  DismissClickListener(private val dialog: PermissionDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
