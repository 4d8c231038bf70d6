/*
 * Handles a successful gift-card removal reply. It stores the returned cart details on the
 * fragment and shows the server message in a toast. It then records the removal with WebEngage and
 * analytics, drops the product from the fragment's cart and redraws it. Every tracked value comes
 * from the product given at construction, not from the reply. Only the success callback is
 * overridden here.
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

/**
 * The activity is cast to AppCompatActivity for the base class, so a null or non-AppCompat
 * activity throws when the observer is built.
 */
class RemoveGiftCardObserver(sugarHttpHandler: RemoveGiftCardHttpHandler, private val cartFragment: CartFragment, private val product: Product, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity, sugarHttpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        cartFragment.setCartDetails(cartDetailResponse)

        var cutomToast = CustomToast(cartFragment.activity as AppCompatActivity)
        // A null reply or null message still shows a toast reading "null", because toString is
        // called on the nullable value.
        cutomToast.showMessage(cartDetailResponse?.message.toString())

        // tracking remove from cart
        val productName: String? = product?.title
        // Variant name, unit price and variant label all come from the first variant only.
        val variantName = product?.variants?.get(0)?.title
        val productId = product?.id.toString()
        val unitPrice: Double? = product?.variants?.get(0)?.price
        val imageUrl: String? = product?.image?.src
        val quantity = product.quantity
        val variantLabel = cartFragment.getVariantLabel(product.variants?.get(0))
        // compare-at price minus selling price
        val compareAtPrice = product.compare_at_price?.toDouble()
        // Null when either price is missing; for example, a compare-at price of 500 and a price of
        // 400 give a discount of 100.0.
        val discount: Double? = product.price?.let { compareAtPrice?.minus(it.toDouble()) }

        var ref: String? = null
        // The listener ignores the session result and passes the null ref along with the three
        // removed-from-cart keys to trackEventDependingOnConditions.
        SessionManager.notifySessionState(getAppCompatActivity(), object : NotifySessionStateListener {
            override fun onNotifySessionState(result: Boolean) {
                trackEventDependingOnConditions(
                        ref,
                        WebEngageKey.REMOVED_FROM_CART_AFTER_LOGIN,
                        WebEngageKey.REMOVED_FROM_CART_FOR_EXISTING_USER,
                        WebEngageKey.REMOVED_FROM_CART_FOR_GUEST_USER

                )
            }
        })

        WebEngageTracker.trackRemoveProduct(getAppCompatActivity(), productName, variantName, productId, unitPrice, quantity, variantLabel, discount, imageUrl)


        AnalyticsEvents.trackPurchaseDetails(getAppCompatActivity(), productName, variantName, productId, unitPrice, quantity, variantLabel, discount, imageUrl)

        // The item is dropped from the fragment's list before refreshCartView runs.
        cartFragment.removeItemFromCart(product)
        cartFragment.refreshCartView()
    }

}
