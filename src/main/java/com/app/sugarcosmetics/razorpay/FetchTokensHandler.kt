/*
 * Requests saved card details through the activity's CardViewModel and attaches a
 * FetchTokensObserver, bound to the activity's lifecycle, to the LiveData it returns; a null
 * LiveData is skipped.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FetchTokensHandler(
    private val activity: SavedPaymentModeActivity
) : SugarHttpHandler() {

    override fun execute() {
        val liveData = activity.viewModel.fetchCardDetails(FetchCardRequest())
        liveData?.observe(activity,FetchTokensObserver(activity, this))
    }
}
