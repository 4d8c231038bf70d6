package com.app.sugarcosmetics.entity.offers

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing offers.
 */
data class Offers(
    var resbody: ArrayList<OfferResBody>? = null
) : SugarResponse()
