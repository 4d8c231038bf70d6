/*
 * Callback for taps on an offer card, given the item's adapter position and its item.
 */
package com.app.sugarcosmetics.offerclick

import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO

interface OfferClickListener {
    fun onGeneralOfferClick(position: Int, dto: GeneralOffersDTO)
    fun onForYouClick(position: Int, dto: ForYouDTO)
}
