/*
 * Publishes the reply to a last-payment update into the repository's LiveData; success and failure
 * both set it, and a null model is set as is.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LastPaymentUpdateCallback(
    private val liveData: SugarNetworkLiveData<LastPaymentModel>,
    clazz: Class<LastPaymentModel>
) : SugarCallback<LastPaymentModel>(clazz) {
    override fun response(model: LastPaymentModel?) {
        liveData.value = model
    }

    override fun fail(model: LastPaymentModel?) {
        liveData.value = model
    }
}
