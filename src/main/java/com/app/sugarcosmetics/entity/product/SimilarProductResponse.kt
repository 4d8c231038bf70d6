package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing recommended products.
 */
data class SimilarProductResponse(
    var resbody: ArrayList<SimilarProduct>? = null
) : SugarResponse()
