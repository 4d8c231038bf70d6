package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for a kit with its chosen items.
 */
data class ProductWithKit(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var sugar_type: Int? = null,
    var product_options_kit: ArrayList<ProductOptionsKit?>? = null,
    var collection_id: Long? = null
) : SugarRequest()
