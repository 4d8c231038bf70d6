/*
 * Handles the saved-card fetch response. It first runs the base blocking observer's success
 * handling, then takes the items list from the response body. That list is null when the response
 * or its body is missing, and it goes to the activity, which builds the card list from it.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import java.util.ArrayList

class FetchTokensObserver(
    private val activity: SavedPaymentModeActivity,
    httpHandler: FetchTokensHandler
) : SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(activity, httpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: FetchCardMainResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val items: ArrayList<Items>? = response?.resbody?.items
        activity.deliverFetchedTokens(items)
    }
}
