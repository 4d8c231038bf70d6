/*
 * Applies the signed-in offers response to the new_offers screen. Success stores the for-you and
 * general lists on the activity, shows them, records their counts and reports those counts to two
 * trackers; a server failure shows the empty-state layout instead. The null, failure and success
 * callbacks all end the same way: they stop the swipe spinner, re-enable the swipe gesture and
 * clear the shared offersLoading flag, so a later pull-to-refresh can run.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_new_offers.*

class OffersService1Observer(
    private val new_offers: new_offers,
    offersService1HttpHandler: OffersService1HttpHandler,
    offersProgressBar: View
) :
    SugarNonBlockingUiNetworkObserver<ResponseDTO, RefreshTokenMainRespone>(
        offersProgressBar as ProgressBar,
        new_offers,
        offersService1HttpHandler
    ) {

    override fun responseIsNull() {
        super.responseIsNull()
        new_offers.setContentVisible(false)
        new_offers.swipe_newOffers.isRefreshing = false
        new_offers.swipe_newOffers.isEnabled = true
        // Cleared through the companion object, so the flag is shared with OffersService2Observer
        // and with every instance of the activity.
        com.app.sugarcosmetics.new_offers.new_offers.setOffersLoading(false)
    }

    override fun responseIsOkWithFailFromSugarServer(dto: ResponseDTO?) {
        super.responseIsOkWithFailFromSugarServer(dto)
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
        // A missing for_you or general_offers list is treated as an empty list.
        new_offers.forYouOffers = (dto?.resbody?.for_you as? ArrayList<ForYouDTO>) ?: ArrayList<ForYouDTO>()
        // The as? cast also falls back to an empty list when a list is present but is not an
        // ArrayList, and this holds for both assignments.
        new_offers.generalOffers = (dto?.resbody?.general_offers as? ArrayList<GeneralOffersDTO>) ?: ArrayList<GeneralOffersDTO>()
        // With no for-you offers, only the general section is filled and the for-you content is
        // hidden; the empty-state layout is left as it was, while the other branch hides it.
        if (new_offers.forYouOffers.isEmpty()) {
            // This 0 is overwritten by the list size below, which is also 0 here.
            new_offers.personalOffersCount = 0
            new_offers.layout_other_offers.visibility = View.VISIBLE
            new_offers.showGeneralOffers(new_offers.generalOffers)
            new_offers.layout_offers_for_you_content.visibility =
                View.GONE
        } else {
            new_offers.layout_other_offers.visibility = View.VISIBLE
            new_offers.layout_offers_for_you.visibility = View.VISIBLE
            new_offers.showForYouOffers(new_offers.forYouOffers)
            new_offers.showGeneralOffers(new_offers.generalOffers)
            new_offers.layout_new_empty_state.visibility = View.GONE
        }
        // The content area is shown in both branches, even when both lists are empty.
        new_offers.layout_new_content.visibility = View.VISIBLE
        // The counts are taken after the lists are replaced, so they match what was just shown;
        // for 2 for-you and 5 general offers the trackers below receive (2, 5).
        new_offers.personalOffersCount = new_offers.forYouOffers.size
        println("personal offers" + new_offers.personalOffersCount)
        new_offers.generalOffersCount = new_offers.generalOffers.size
        println("general offers" + new_offers.generalOffersCount)
        // For an empty list these indices are -1, so the title loops below do nothing.
        val lastForYouIndex: Int = new_offers.forYouOffers.size - 1
        val lastGeneralIndex: Int = new_offers.generalOffers.size - 1
        val OffersTitles = ArrayList<String>()
        val generalOffersTitles = ArrayList<String>()
        run {
            var i: Int = 0
            while (i <= lastForYouIndex) {
                OffersTitles.add(java.lang.String.valueOf(new_offers.forYouOffers[i].title))
                if (i == lastForYouIndex) break
                i++
            }
        }
        run {
            var i: Int = 0
            while (i <= lastGeneralIndex) {
                generalOffersTitles.add(java.lang.String.valueOf(new_offers.generalOffers[i].title))
                if (i == lastGeneralIndex) break
                i++
            }
        }
        WebEngageTracker.trackOfferPageOpen(
            new_offers,
            new_offers.personalOffersCount,
            new_offers.generalOffersCount
        )
        AnalyticsEvents.trackQuantityUpdate(
            new_offers,
            new_offers.personalOffersCount,
            new_offers.generalOffersCount
        )
        new_offers.setContentVisible(true)
        new_offers.swipe_newOffers.isRefreshing = false
        new_offers.swipe_newOffers.isEnabled = true
        com.app.sugarcosmetics.new_offers.new_offers.setOffersLoading(false)
    }

    override fun loadingBeforeResponse() {
        // While a pull-to-refresh is running (onRefresh sets the flag before loading), the base
        // class's loadingBeforeResponse is skipped, which leaves the swipe spinner as the only
        // progress indicator.
        if (com.app.sugarcosmetics.new_offers.new_offers.isOffersLoading){
            // Do nothing.
        } else super.loadingBeforeResponse()
    }


}
