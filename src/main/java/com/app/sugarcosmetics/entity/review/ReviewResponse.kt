package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to posting a review.
 */
data class ReviewResponse(
    var resbody: CustomerReview? = null
) : SugarResponse()
