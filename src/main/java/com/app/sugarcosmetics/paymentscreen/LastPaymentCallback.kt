package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LastPaymentCallback(
    private val liveData: SugarNetworkLiveData<LastPaymentModel>,
    clazz: Class<LastPaymentModel>
) : SugarCallback<LastPaymentModel>(clazz) {
    override fun response(model: LastPaymentModel?) {
        // A null model is published as is. Success and failure publish to the same LiveData.
        liveData.value = model
    }

    override fun fail(model: LastPaymentModel?) {
        liveData.value = model
    }
}
