package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Success, out-of-range and fail all pass a null body through.
 */
class RazorpayDraftCallback(
    private val liveData: SugarNetworkLiveData<RazorpayDraftOrderResponse>,
    t: Class<RazorpayDraftOrderResponse>
) : SugarCallback<RazorpayDraftOrderResponse>(t) {
    override fun response(response: RazorpayDraftOrderResponse?) {
        liveData.value = response
    }

    override fun fail(t: RazorpayDraftOrderResponse?) {
        // A null body on failure reaches observers as null.
        liveData.value = t
    }

    override fun outOfRange(t: RazorpayDraftOrderResponse?) {
        liveData.value = t
    }
}
