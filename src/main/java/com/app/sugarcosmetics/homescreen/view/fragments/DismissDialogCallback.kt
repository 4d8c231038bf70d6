/*
 * Closes the GWP bottom sheet when the user skips it.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class DismissDialogCallback(private val bottomSheet: GwpBottomSheet) : GwpBottomSheet.GwpClickListener() {
    override fun onSkip() = bottomSheet.dismiss()
}
