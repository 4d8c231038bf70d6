/*
 * Reacts to session resolution for the wishlist screen: a session token marks the shared result
 * "yes" and reports the wishlist's variants through WebEngageTracker and AnalyticsEvents, while a
 * device ID alone only marks it "no". resultRef is an ObjectRef, so the value written here is
 * visible to whoever else holds it.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import kotlin.jvm.internal.Ref

class WishListConfirmListener(
    private val resultRef: Ref.ObjectRef<String>,
    private val response: GetWishListResponse,
    private val activity: WishListActivity
) : SessionCallback {
    override fun onSessionTokenReady(sessionToken: String?) {
        val titleList = response.resbody.map { it.title }
        val priceList = response.resbody.map { it.variants?.get(0)?.price }
        val skuList = response.resbody.map { it.variants?.get(0)?.sku }
        // One entry per wishlist item, each being that item's variants list or null.
        val variantlist = response.resbody.map { it.variants }
        // Set before tracking because both trackers receive resultRef.element.
        resultRef.element = "yes"

        WebEngageTracker.trackWishlistView(
            activity,
            activity.sourceScreenName,
            resultRef.element,
            variantlist
        )
        AnalyticsEvents.trackVariantSelection(
            activity,
            activity.sourceScreenName,
            resultRef.element,
            variantlist
        )
    }

    override fun onDeviceIdReady(deviceId: String?) {
        // No analytics are sent on this path.
        resultRef.element = "no"
    }
}
