/*
 * Shows the server's message as a toast when the stock-notification request started by
 * NotifyProductHandlerB finishes, on either the success or the failure path. The handler is passed
 * to the blocking-UI base class, and each callback calls the base class's no-argument overload
 * before the toast. The toast is built on the fragment's activity as read at delivery time, not on
 * the activity captured by the constructor.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class NotifyProductObserverB(handler: NotifyProductHandlerB, private val fragment: HomeFragment_V2, activity :FragmentActivity
) :SugarBlockingUiNetworkObserver<NotifyProductResponse,RefreshTokenMainRespone>(activity as AppCompatActivity,handler){
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // No toast is shown if the fragment is detached when the result arrives. A null
        // response or message shows the text "null".
        val host = fragment.activity as? AppCompatActivity ?: return
        CustomToast(host).showMessage(response?.message.toString())
    }
    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        val host = fragment.activity as? AppCompatActivity ?: return
        CustomToast(host).showMessage(response?.message.toString())
    }
}
