package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing recently viewed products.
 */
data class RecentlyViewedProductResponse(
    var resbody: ArrayList<RecentlyViewedProduct>? = null
) : SugarResponse()
