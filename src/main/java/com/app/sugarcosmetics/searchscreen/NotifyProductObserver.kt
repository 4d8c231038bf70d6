/*
 * Handles the notify-me reply on the search screen. Both outcomes show the server message in a
 * toast, and only success also records the request with the two tracking services.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class NotifyProductObserver (private val activity: SearchScreenActivity,
                             handler: NotifyProductHandler,
                             private val results: Results?) : SugarBlockingUiNetworkObserver<NotifyProductResponse,RefreshTokenMainRespone>(activity,handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())

        // Both trackers get the product title from the search result under the source name
        // search_screen. The title is null when no result was passed.
        AnalyticsEvents.trackUserProfile(activity, "search_screen", results?.title, null)
        WebEngageTracker.trackOosNotification(activity, "search_screen", results?.title, null)
    }

    /**
     * On failure nothing is tracked, and only the message is shown.
     */
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }
}
