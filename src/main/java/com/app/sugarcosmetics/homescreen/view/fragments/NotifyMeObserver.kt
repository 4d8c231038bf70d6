/*
 * Reports the outcome of a notify-me request on the home fragment as a toast, showing the server's
 * message for both success and fail responses after the blocking-UI base handling. The
 * NotifyMeHttpHandler is passed to the base observer together with the activity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.collections.NotifyMeHttpHandler
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class NotifyMeObserver(
    private val fragment: HomeFragment_V2,
    appCompatActivity: AppCompatActivity, notifyMeHttpHandler: NotifyMeHttpHandler
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    appCompatActivity, notifyMeHttpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // The toast is built on the fragment's activity, so the fragment must still be attached
        // when the response arrives, or requireActivity throws.
        CustomToast(fragment.requireActivity() as AppCompatActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(fragment.requireActivity() as AppCompatActivity).showMessage(response?.message.toString())
    }
}
