package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RazorpayDraftOrderCallback(
    private val liveData: SugarNetworkLiveData<RazorpayDraftOrderResponse>,
    clazz: Class<RazorpayDraftOrderResponse>
) : SugarCallback<RazorpayDraftOrderResponse>(clazz) {
    override fun response(response: RazorpayDraftOrderResponse?) {
        liveData.value = response!!
    }

    /**
     * All three outcomes, including outOfRange, publish to the same observer. A null response
     * throws on `!!` in response and outOfRange; fail publishes it as is.
     */
    override fun outOfRange(response: RazorpayDraftOrderResponse?) {
        liveData.value = response!!
    }

    override fun fail(response: RazorpayDraftOrderResponse?) {
        liveData.value = response
    }
}
