/*
 * Starts an asynchronous promotion-offers call and returns a fresh live data that
 * PromotionCallback fills when the call completes, whether it succeeds or fails.
 */
package com.app.sugarcosmetics.promotion

import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PromotionRequest : TypedRequest<PromotionRequestBody, PromotionResponse>() {

    /**
     * Returns before the network call finishes. Each invocation creates a new live data and a new
     * service, so callers must observe the instance this call returns.
     */
    override fun request(request: PromotionRequestBody): SugarNetworkLiveData<PromotionResponse> =
            SugarNetworkLiveData<PromotionResponse>().also {
                NetworkClient.createLenientService(this, SugarApi::class.java)
                        .getPromotionOffers(headers, request)
                        .enqueue(PromotionCallback(it, PromotionResponse::class.java))
            }

    override fun resourcePath(): String = "gwp"

}
