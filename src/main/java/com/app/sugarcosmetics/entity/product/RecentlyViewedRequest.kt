package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body recording a viewed product.
 */
data class RecentlyViewedRequest(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var handle: String? = null
) : SugarRequest()
