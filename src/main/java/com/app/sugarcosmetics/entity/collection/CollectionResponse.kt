package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply of the collection endpoint.
 */
data class CollectionResponse(
    var resbody: CollectionResbody? = null,
    var statusForUI: Constants.Status? = null
) : SugarResponse()
