/*
 * Delivers the Razorpay draft-order response to the LiveData made by RazorpayDraftRequest. It sets
 * that LiveData the same way for every outcome, so observers cannot tell which path ran and must
 * inspect the body.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Success, out-of-range and fail all pass a null body through.
 */
class RazorpayDraftCallback(
    private val liveData: SugarNetworkLiveData<RazorpayDraftOrderResponse>,
    clazz: Class<RazorpayDraftOrderResponse>
) : SugarCallback<RazorpayDraftOrderResponse>(clazz) {
    override fun response(response: RazorpayDraftOrderResponse?) {
        liveData.value = response
    }

    override fun fail(response: RazorpayDraftOrderResponse?) {
        liveData.value = response
    }

    override fun outOfRange(response: RazorpayDraftOrderResponse?) {
        liveData.value = response
    }
}
