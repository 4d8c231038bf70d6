/*
 * Delivers the banner-detail result into the live data it was given: both the failure hook and the
 * success hook store the received body, which may be null, as its value.
 */
package com.app.sugarcosmetics.loyalty

import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class BannerDetailCallback(private val liveData: SugarNetworkLiveData<BannerDetailResponseBody>,
                              clazz: Class<BannerDetailResponseBody>) :
        SugarCallback<BannerDetailResponseBody>(clazz) {

    override fun fail(body: BannerDetailResponseBody?) {
        liveData.value = body
    }

    override fun response(body: BannerDetailResponseBody?) {
        liveData.value = body
    }

}
