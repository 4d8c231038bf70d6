/*
 * Handles a successful card deletion. After the base observer's own handling, it passes the items
 * list from the response body to the activity, null if the body or list is absent. The activity
 * then refreshes the list, or shows the empty state when nothing remains.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import java.util.ArrayList

class SavedPaymentDeleteTokensObserver(
    private val activity: SavedPaymentModeActivity,
    httpHandler: SavedPaymentDeleteTokensHandler
) : SugarBlockingUiNetworkObserver<DeleteCardResponse, RefreshTokenMainRespone>(activity, httpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteCardResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val items: ArrayList<Items>? = response?.resbody?.items
        activity.deliverDeletedTokens(items)
    }
}
