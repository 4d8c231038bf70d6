package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for a product with shades.
 */
data class ProductWithSwatches(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var sugar_type: Int? = null,
    var collection_id: Long? = null
) : SugarRequest()
