/*
 * Handles the notify-me response on the collection screen. On server success it runs the base
 * success handling and shows the server message in a toast. It then reports the product's title
 * and first variant title to the analytics and WebEngage trackers, and the notify-me event also
 * carries id, product type, image URL and first variant price. On server failure it only runs the
 * base handling and shows the message.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.network.util.parseLongOrZero

class NotifyMeObserver(
    private val activity: CollectionActivityV2,
    resourcePath: NotifyMeHttpHandler,
    private val it: Product?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity,
    resourcePath
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // When the response or its message is null, the toast shows the text "null", because
        // toString is called on a nullable value.
        CustomToast(activity).showMessage(response?.message.toString())
        val productTitle: String? = it?.title
        // The safe call guards only against a null variants list; an empty list throws
        // IndexOutOfBoundsException. The first variant's title is reported as the color.
        val productColor = it?.variants?.get(0)?.title
        AnalyticsEvents.trackUserProfile(
            activity,
            "product_collection_screen",
            productTitle,
            productColor
        )
        WebEngageTracker.trackOosNotification(
            activity,
            "product_collection_screen",
            productTitle,
            productColor
        )
        // appCompatActivity is not declared in this class, unlike activity. A missing image src is
        // sent as the string "null", and the price is null when the product or its first variant
        // lacks one.
        WebEngageTracker.trackNotifyMe(
            appCompatActivity,
            "product_collection_screen",
            productTitle,
            productColor,
            it?.id,
            it?.product_type,
            it?.image?.src.toString(),
            it?.variants?.get(0)?.price?.toDouble()
        )

        AnalyticsEvents.trackCartAddition(
            appCompatActivity, "product_collection_screen",
            productTitle, productColor,
            it?.id,
            it?.product_type,
            it?.image?.src.toString(), it?.variants?.get(0)?.price?.toDouble()
        )


    }

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        // On server failure, only the server message is shown; no tracking events are sent.
        super.responseIsOkWithFailFromSugarServer()
        CustomToast(activity).showMessage(response?.message.toString())
    }


}
