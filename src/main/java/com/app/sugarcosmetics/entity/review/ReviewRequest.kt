package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body of a new review.
 */
data class ReviewRequest(
    var product_id: Long? = null,
    var variant_id: ArrayList<Variant>? = null,
    var rating: Int? = null,
    var title: String? = null,
    var description: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var base64: ArrayList<String>? = null
) : SugarRequest()
