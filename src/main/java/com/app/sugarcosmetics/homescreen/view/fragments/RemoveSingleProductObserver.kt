/*
 * Handles a successful single-product removal. It first runs the base success step, puts the
 * returned cart into the fragment and shows the server message. It then gathers the removed
 * product's title, first-variant data, image, quantity and discount. These go to WebEngageTracker
 * and AnalyticsEvents, and finally the fragment reloads the cart. Failure and null responses are
 * left to the SugarBlockingUiNetworkObserver base.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveSingleProductObserver(
    handler: RemoveSingleProductHandler,
    private val fragment : CartFragment,
    private val product: Product,
    activity : FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.setCartDetails(response);

        CustomToast(fragment.activity as AppCompatActivity).showMessage(response?.message.toString());
        // Variant title and price come from the first variant, and get(0) expects the variants
        // list, when present, to hold at least one entry.
        var prodName = product?.title
        var prodVariant = product?.variants?.get(0)?.title
        var prodId = product?.id
        var revenue = product?.variants?.get(0)?.price
        var imageUrl = product?.image?.src
        var quantity = product.quantity
        var category = product.product_type
        // The fragment derives the variant category from the first variant, which may be null.
        var variantCategory = fragment.getVariantCategory(product.variants?.get(0))

        // For example, compare_at_price "500" and price "350" give a totalDiscount of 150.0.
        var compareAtPrice = product.compare_at_price?.toDouble()
        var price = product.price
        // Discount is only known when both the compare-at price and the price are present
        var totalDiscount = price?.toDouble()?.let { compareAtPrice?.minus(it) }






        var applySubscriptionYesNo: String? = null
        // The callback stores "yes" or "no" in applySubscriptionYesNo, according to the session
        // state SessionManager reports.
        val preSubscriptionListener= object : NotifySessionStateListener {
            override fun onNotifySessionState(result: Boolean) {
                applySubscriptionYesNo = if (result) "yes" else "no"
            }
        }
        SessionManager.notifySessionState(getAppCompatActivity(), preSubscriptionListener)
        // Both trackers get the same eight values in the same order. The id is converted with
        // toString, so a null id is sent as "null".
        WebEngageTracker.trackRemoveProduct(getAppCompatActivity(),
            prodName,
            prodVariant,
            prodId.toString(),
            revenue,
            quantity,
            variantCategory,
            totalDiscount,
            imageUrl
        )

        AnalyticsEvents.trackPurchaseDetails(getAppCompatActivity(),
            prodName,
            prodVariant,
            prodId.toString(),
            revenue,
            quantity,
            variantCategory,
            totalDiscount,
            imageUrl
        )

        // The cart reload runs last, after setCartDetails and both tracking calls.
        fragment.refreshCart()
    }
}
