package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply with approved reviews.
 */
data class ApprovedReviewResponse(
    var resbody: ApprovedReviewResbody? = null,
    var statusForUI: Constants.Status? = null
) : SugarResponse()
