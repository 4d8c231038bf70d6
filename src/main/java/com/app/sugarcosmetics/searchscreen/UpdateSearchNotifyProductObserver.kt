/*
 * Reports the outcome of a notify-me request made from the search screen. The server's message is
 * shown as a toast on both success and failure. Only on success is the event also recorded with
 * AnalyticsEvents and WebEngageTracker, both tagged "search_screen" and both given the title of
 * the search result.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class UpdateSearchNotifyProductObserver(
        private val activity: UpdateSearchScreenActivity,
        handler: NotifyProductHttpHandler,
        private val results: Results?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
        activity, handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
        // A null results object passes a null title to both trackers.
        AnalyticsEvents.trackUserProfile(
                activity,
                "search_screen",
                results?.title,
                null
        )
        WebEngageTracker.trackOosNotification(
                activity,
                "search_screen",
                results?.title,
                null
        )
    }

    /**
     * On failure the server's message is shown, but no tracking events are sent.
     */
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }
}
