/*
 * Handles a successful wishlist removal on the collection screen. After the base success handling,
 * it removes the tapped item from the list using the Result stored in the view's tag_collection
 * tag and shows the server message. It then reads the Product from the tag_wish_list tag to build
 * the removal event sent to both trackers. Other outcomes keep the base class behavior.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveWishListObserver(
    private val activity: CollectionActivityV2,
    resourcePath: RemoveWishListHttpHandler,
    private val view: View
) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
    activity,
    resourcePath
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The safe cast passes null to removeCollectionItem when the tag is missing or holds
        // another type.
        activity.removeCollectionItem(view.getTag(R.string.tag_collection) as? Result)
        CustomToast(activity).showMessage(response?.message.toString())
        // Unlike the tag above, this cast is not a safe cast: a missing tag gives null, but a tag
        // of another type throws ClassCastException.
        val wishListItem = view.getTag(R.string.tag_wish_list) as Product?
        val productName: String? = wishListItem?.title
        // Every variant lookup reads index 0: a null variants list yields null, while an empty one
        // throws IndexOutOfBoundsException.
        val sku: String? = wishListItem?.variants?.get(0)?.title
        val price = wishListItem?.variants?.get(0)?.price?.toDouble()
        // toString on a nullable product_id gives "null" when the product or variant is missing,
        // so variantId itself is never null.
        val variantId = wishListItem?.variants?.get(0)?.product_id.toString()
        val currency = wishListItem?.variants?.get(0)?.compare_at_price?.toDouble()
        // discount is currency (the compare_at_price) minus price, for example 599.0 - 449.0 =
        // 150.0. It is null when either value is missing.
        val discount: Double? = when (price) {
            null -> null
            else -> currency?.minus(price)
        }
        // The image comes from the removed wishlist product.
        val imageUrl = wishListItem?.image?.src.toString()
        // Both trackers receive the same nine arguments in the same order.
        WebEngageTracker.trackRemovedFromWishlist(
            activity,
            productName,
            sku,
            variantId,
            currency,
            price,
            discount,
            "product_collection_screen",
            imageUrl
        )
        AnalyticsEvents.trackOrderConfirmed(
            activity,
            productName,
            sku,
            variantId,
            currency,
            price,
            discount,
            "product_collection_screen",
            imageUrl
        )
    }
}
