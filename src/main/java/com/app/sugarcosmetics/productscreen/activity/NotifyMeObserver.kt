/*
 * Shows the server's reply to a notify-me request in a snackbar anchored to the add-to-cart
 * button, for both failure and success. On success it also sends the same event to two trackers.
 * No activity state is changed.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_shades_screen.*

class NotifyMeObserver (private val  activity: SwatchesShadeActivity,handler: NotifyMeHandler):
SugarBlockingUiNetworkObserver<NotifyProductResponse,RefreshTokenMainRespone>(activity,handler){

    // Only the server message is shown; a null response shows the text "null".
    override fun responseIsOkWithFailFromSugarServer(data: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        Snackbar.make(activity.button_add_to_cart, data?.message.toString(),
            Snackbar.LENGTH_LONG).apply { show() }
    }

    // The tracked title and price come from the product's first variant, not the selected one, and
    // the image is the product's main image src.
    override fun responseIsOkWithSuccessFromSugarServer(data: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()

        Snackbar.make(activity.button_add_to_cart, data?.message.toString(),
            Snackbar.LENGTH_LONG).apply { show() }
        // The price is sent as text to this tracker and as the raw value to the second tracker.
        WebEngageTracker.trackNotifyMe(
            activity_name = appCompatActivity,
            activity = "product_collection_screen",
            product_name = activity.product?.title,
            variant_title = activity.product?.variants?.get(0)?.title,
            product_id = activity.product?.id,
            product_type = activity.product?.product_type,
            product_image_url = activity.product?.image?.src.toString(),
            price=activity.product?.variants?.get(0)?.price?.toString()
        )
        AnalyticsEvents.trackNotifyMeResult(
            appscreen = appCompatActivity,
            activity = "product_collection_screen",
            product_name = activity.product?.title,
            variant_title = activity.product?.variants?.get(0)?.title,
            product_id = activity.product?.id,
            product_type = activity.product?.product_type,
            product_image_url = activity.product?.image?.src.toString(),
            price=activity.product?.variants?.get(0)?.price
        )
    }
}
