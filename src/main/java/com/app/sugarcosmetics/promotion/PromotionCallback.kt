/*
 * Routes a promotion response into the live data it was built with. Both the success and the
 * failure body go there, and either may be null.
 */
package com.app.sugarcosmetics.promotion

import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PromotionCallback internal constructor(
        private val liveData: SugarNetworkLiveData<PromotionResponse>,
        clazz: Class<PromotionResponse>) :
    SugarCallback<PromotionResponse>(clazz) {

    /**
     * A failure also sets the value, so observers must inspect the body to tell the two outcomes
     * apart.
     */
    override fun fail(response: PromotionResponse?) {
        liveData.setValue(response)
    }

    override fun response(response: PromotionResponse?) {
        liveData.setValue(response)
    }

}
