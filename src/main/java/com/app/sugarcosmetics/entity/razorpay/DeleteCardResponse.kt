package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to deleting a saved card: the cards left.
 */
data class DeleteCardResponse(
    var resbody: FetchCardMainResponseBody? = null
) : SugarResponse()
