package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with the rating summary and reviews.
 */
data class RatingResponse(
    var resbody: ApprovedReviewResbody? = null
) : SugarResponse()
