package com.app.sugarcosmetics.entity.notifyme

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to be told when a product is back in stock.
 */
data class NotifyProduct(
    var product_title: String? = null,
    var product_url: String? = null,
    var product_id: Long? = null,
    var user_email: String? = null,
    var selectedVariantTitle: String? = null
) : SugarRequest()
