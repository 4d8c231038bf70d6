/*
 * Lazily builds one PromotionRequest on first use and reuses it, yet each call still returns fresh
 * live data.
 */
package com.app.sugarcosmetics.promotion

import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody

class PromotionViewModel : ViewModel() {
    private val request by lazy { PromotionRequest() }

    fun requestPromotion(promotionRequestBody: PromotionRequestBody) = request.request(promotionRequestBody)
}
