/*
 * Starts the offers request for signed-in users: execute gets LiveData from the view model's
 * getOffers and, when it is not null, observes it with an OffersService1Observer that is also
 * given the page progress bar.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.activity_new_offers.*

class OffersService1HttpHandler(private val new_offers: new_offers) :
    SugarHttpHandler(new_offers, R.id.new_offer_layout) {

    override fun execute() {
        val taskObserverLiveData : LiveData<ResponseDTO>?  = new_offers.offersViewModel.getOffers()
        if (taskObserverLiveData != null) {
            // The progress bar is found through the activity's synthetic view lookup, so this
            // needs the content view already set, as onCreate does before loading.
            val offersProgressBar =  new_offers.new_offer_page_Progress_bar
            taskObserverLiveData.observe(
                new_offers,
                OffersService1Observer(new_offers, this, offersProgressBar)
            )
        }
    }
}
