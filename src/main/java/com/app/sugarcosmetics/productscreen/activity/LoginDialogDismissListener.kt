/*
 * Closes the alert dialog when clicked; the activity uses it as the Cancel action of the notify-me
 * login prompt.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.view.View
import com.app.sugarcosmetics.customview.AlertDialogFragment

class LoginDialogDismissListener
	: AlertDialogFragment.ClickListener {

	override fun onClick(view: View?) {
		AlertDialogFragment.dismiss()
	}

}
