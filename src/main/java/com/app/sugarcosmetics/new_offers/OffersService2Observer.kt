/*
 * Applies the guest offers response to the new_offers screen. It follows OffersService1Observer
 * but handles only general offers: the for-you content stays hidden and the trackers get 0 as the
 * personal count. The null, failure and success callbacks each stop the swipe spinner, re-enable
 * swiping and clear the shared offersLoading flag.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_new_offers.*

class OffersService2Observer(
    private val new_offers: new_offers,
    offersService2HttpHandler: OffersService2HttpHandler,
    offersProgressBar: View,
) :
    SugarNonBlockingUiNetworkObserver<ResponseDTO, RefreshTokenMainRespone>(
        offersProgressBar as ProgressBar,
        new_offers,
        offersService2HttpHandler
    ) {

    override fun responseIsNull() {
        super.responseIsNull()
        // A null response leaves the empty-state and content layouts as they were and only resets
        // the swipe state.
        new_offers.setContentVisible(false)
        new_offers.swipe_newOffers.isRefreshing = false
        new_offers.swipe_newOffers.isEnabled = true
        com.app.sugarcosmetics.new_offers.new_offers.setOffersLoading(false)
    }

    override fun responseIsOkWithFailFromSugarServer(dto: ResponseDTO?) {
        super.responseIsOkWithFailFromSugarServer(dto)
        System.out.print("Failed")
        // A server failure replaces the content area with the empty-state layout.
        new_offers.layout_new_empty_state.visibility = View.VISIBLE
        new_offers.layout_new_content.visibility = View.GONE
        new_offers.setContentVisible(false)
        new_offers.swipe_newOffers.isRefreshing = false
        new_offers.swipe_newOffers.isEnabled = true
        com.app.sugarcosmetics.new_offers.new_offers.setOffersLoading(false)
    }

    override fun responseIsOkWithSuccessFromSugarServer(dto: ResponseDTO?) {
        super.responseIsOkWithSuccessFromSugarServer(dto)
        println("Offers : $dto")
        // A missing general_offers list is treated as an empty list.
        new_offers.generalOffers = (dto?.resbody?.general_offers as? ArrayList<GeneralOffersDTO>) ?: ArrayList<GeneralOffersDTO>()
        // All four visibility settings run even when the list is empty, so an empty response shows
        // an empty general section rather than the empty state.
        new_offers.showGeneralOffers(new_offers.generalOffers)
        new_offers.layout_other_offers.visibility = View.VISIBLE
        new_offers.layout_offers_for_you_content.visibility = View.GONE
        new_offers.layout_new_empty_state.visibility = View.GONE
        new_offers.layout_new_content.visibility = View.VISIBLE
        // This is the last index. For 3 offers lastGeneralIndex is 2 and the loop collects titles 0..2. An
        // empty list gives -1, so the loop body never runs.
        val lastGeneralIndex: Int = new_offers.generalOffers.size - 1
        val generalOffersTitles = ArrayList<String>()
        val OffersTitles = ArrayList<String>()
        run {
            var i: Int = 0
            while (i <= lastGeneralIndex) {
                generalOffersTitles.add(java.lang.String.valueOf(new_offers.generalOffers[i].title))
                if (i == lastGeneralIndex) break
                i++
            }
        }
        // Only generalOffersCount is updated here and personalOffersCount keeps its old value; the
        // trackers get a literal 0 for the personal count, e.g. (0, 4) for four general offers.
        new_offers.generalOffersCount = new_offers.generalOffers.size
        WebEngageTracker.trackOfferPageOpen(
            new_offers,
            0,
            new_offers.generalOffersCount
        )
        AnalyticsEvents.trackQuantityUpdate(
            new_offers,
            0,
            new_offers.generalOffersCount
        )
        new_offers.setContentVisible(true)
        new_offers.swipe_newOffers.isRefreshing = false
        new_offers.swipe_newOffers.isEnabled = true
        com.app.sugarcosmetics.new_offers.new_offers.setOffersLoading(false)
    }

    override fun loadingBeforeResponse() {
        // Skips the base class's loadingBeforeResponse while a pull-to-refresh has set the flag,
        // so the swipe spinner alone shows progress.
        if (com.app.sugarcosmetics.new_offers.new_offers.isOffersLoading){
            // Do nothing.
        } else super.loadingBeforeResponse()
    }

}
