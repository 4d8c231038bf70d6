/*
 * Cancel-button listener for the shared AlertDialogFragment that only dismisses the dialog.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class LoginDialogDismissListener : AlertDialogFragment.ClickListener {
  override fun onClick(view: View?) {
    AlertDialogFragment.dismiss()
  }
}
