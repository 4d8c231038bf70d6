/*
 * Starts the offers request used when there is no valid session: execute observes the LiveData
 * from getPostOffers with an OffersService2Observer and does nothing if that LiveData is null.
 */
package com.app.sugarcosmetics.new_offers

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.activity_new_offers.*

class OffersService2HttpHandler(private val new_offers: new_offers) :
    SugarHttpHandler(new_offers, R.id.new_offer_layout) {

    override fun execute() {

        val taskObserverLiveData = new_offers.offersViewModel.getPostOffers()
        if (taskObserverLiveData != null) {
            val offersProgressBar =  new_offers.new_offer_page_Progress_bar
            taskObserverLiveData.observe(
                new_offers,
                OffersService2Observer(new_offers, this, offersProgressBar)
            )
        }
    }
}
