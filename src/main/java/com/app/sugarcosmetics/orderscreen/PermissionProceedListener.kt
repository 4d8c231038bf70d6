/*
 * On click, dismisses the dialog in the shared reference, then lets the pending permission request
 * proceed to the system prompt.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.dialog.PermissionDialog
import kotlin.jvm.internal.Ref
import permissions.dispatcher.PermissionRequest

class PermissionProceedListener(
    private val dialog: Ref.ObjectRef<PermissionDialog>,
    private val request: PermissionRequest
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.element.dismiss()
        request.proceed()
    }
}
