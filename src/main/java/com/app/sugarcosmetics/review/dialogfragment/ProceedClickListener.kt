/*
 * Click handler for a permission rationale's OK button. It dismisses the dialog, then lets the
 * pending permission request continue to the system prompt.
 */
package com.app.sugarcosmetics.review.dialogfragment

import android.view.View
import com.app.sugarcosmetics.dialog.PermissionDialog
import permissions.dispatcher.PermissionRequest

class ProceedClickListener(
    private val dialog: PermissionDialog,
    private val request: PermissionRequest) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        request.proceed()

    }

}
