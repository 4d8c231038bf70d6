/*
 * Dismisses whichever permission dialog the shared reference holds at the moment of the click.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.dialog.PermissionDialog
import kotlin.jvm.internal.Ref

class DismissDialogListener(private val dialog: Ref.ObjectRef<PermissionDialog>) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.element.dismiss()
    }
}
