/*
 * Toasts the server's message for a notify-me request started by NotifyProductHandlerC, for both
 * success and failure replies. Unlike the fragment-based observers, it keeps the activity it was
 * given and toasts on it directly.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class NotifyProductObserverC(private val activity: AppCompatActivity, handler: NotifyProductHandlerC) :
    SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null response or message is shown as the text "null", because toString is called on
        // the null value.
        CustomToast(activity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }
}
