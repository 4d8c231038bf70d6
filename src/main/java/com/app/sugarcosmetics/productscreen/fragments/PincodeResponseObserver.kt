/*
 * Handles the result of the pincode check that PincodeHttpHandler starts. Both callbacks first
 * call the base observer. Each then sends the same data to two trackers: the product and variant
 * titles from the fragment's binding, plus the response statusId. Only the success path changes
 * the screen: it renders the server message as HTML in the pincode message WebView and makes that
 * view visible.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class PincodeResponseObserver(
    startHandling: PincodeHttpHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    startHandling
) {
    /**
     * The fail path reports the check with the same fields as the success path but leaves the
     * message view as it was.
     */
    override fun responseIsOkWithFailFromSugarServer(resbody: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(resbody)
        WebEngageTracker.trackPincodeCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variants?.title,
            resbody?.statusId
        )
        AnalyticsEvents.trackDeliveryCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variants?.title,
            resbody?.statusId ?: null
        )
    }

    override fun responseIsOkWithSuccessFromSugarServer(resbody: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resbody)
        // JavaScript is switched on before loading because WebView settings apply to content
        // loaded after they change.
        fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled =
            true
        // The trimmed message is loaded with no base URL, MIME type or history URL. A null
        // response or message skips the load, so the WebView keeps whatever it showed before.
        resbody?.message?.trim()?.toString()?.let {
            fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message)
                .loadDataWithBaseURL(null, it, null, "charset=UTF-8", null)
        }
        // The view is made visible even when nothing new was loaded.
        fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility =
            View.VISIBLE
        WebEngageTracker.trackPincodeCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variants?.title,
            resbody?.statusId
        )
        AnalyticsEvents.trackDeliveryCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variants?.title,
            resbody?.statusId ?: null
        )
    }
}
