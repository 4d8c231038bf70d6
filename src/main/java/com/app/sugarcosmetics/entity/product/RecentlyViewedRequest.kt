package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body recording a viewed product.
 */
data class RecentlyViewedRequest(
    var product_id: String? = null,
    var variant_id: String? = null,
    var handle: String? = null
) : SugarRequest()
