/*
 * Reacts to the server confirming that an item was removed from the wishlist. It clears the
 * wishlist flag on the product's selected variant, rebinds the variant views and shows the server
 * message as a toast. It then sends the removal to both analytics trackers. RemoveWishListHandler
 * attaches it to the view model's LiveData and passes itself to the blocking-UI base class.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveWishListObserver(handler: RemoveWishListHandler, private val fragment: ProductFragment, activity: FragmentActivity) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>((activity as AppCompatActivity), handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The variant is matched by id against the selected variant; if the product, its variants
        // or a match is missing, nothing changes.
        fragment.product?.variants?.firstOrNull { it.id == fragment.selectedVariant?.id }?.isWishlisted = false
        // The variant is looked up again after the update, so bindVariants receives it with
        // isWishlisted already false, or null when nothing matched.
        val wishlisted = fragment.product?.variants?.firstOrNull { it.id == fragment.selectedVariant?.id }
        // A missing message turns into the literal text "null".
        val msg = response?.message.toString()
        fragment.bindVariants(wishlisted)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(msg)
        // Discount is the removed variant's compare_at_price minus its price, e.g.
        // 500.0 - 350.0 = 150.0. It is null when either value is missing.
        WebEngageTracker.trackRemovedFromWishlist(fragment.activity as AppCompatActivity, fragment.product?.title
                , wishlisted?.title, fragment.product?.variants?.get(0)?.product_id.toString(),wishlisted?.compare_at_price?.toDouble()
                , wishlisted?.price, wishlisted?.price?.let { wishlisted?.compare_at_price?.toDouble()?.minus(it) },"product_detail_screen",fragment.product?.image?.src.toString())
        AnalyticsEvents.trackOrderConfirmed(fragment.activity as AppCompatActivity, fragment.product?.title
                , wishlisted?.title, fragment.product?.variants?.get(0)?.product_id.toString(), wishlisted?.compare_at_price?.toDouble()
                , wishlisted?.price, wishlisted?.price?.let { wishlisted?.compare_at_price?.toDouble()?.minus(it) },"product_detail_screen",fragment.product?.image?.src.toString())


    }
}
