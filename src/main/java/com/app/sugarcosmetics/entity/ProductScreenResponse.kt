package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply of the product page endpoint.
 */
data class ProductScreenResponse(
    var resbody: Product? = null
) : SugarResponse()
