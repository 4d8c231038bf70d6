package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to deleting a review: the new rating summary.
 */
data class DeleteReviewResponse(
    var resbody: ApprovedReviewResbody? = null
) : SugarResponse()
