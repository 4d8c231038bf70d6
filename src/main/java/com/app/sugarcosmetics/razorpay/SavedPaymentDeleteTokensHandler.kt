/*
 * Sends a delete request for one saved card token, which may be null, through the activity's
 * CardViewModel and watches the result with SavedPaymentDeleteTokensObserver for the activity's
 * lifecycle.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SavedPaymentDeleteTokensHandler(
    private val activity: SavedPaymentModeActivity,
    private val token: String?
) : SugarHttpHandler() {

    override fun execute() {
        val liveData = activity.viewModel.deleteCard(FetchCardRequest(token))
        liveData?.observe(activity, SavedPaymentDeleteTokensObserver(activity, this))
    }
}
