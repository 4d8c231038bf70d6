/*
 * Handles the response to adding a product with swatches to the cart. A failure reported by the
 * server shows the response message as a toast. On success it logs an add-to-cart analytics event,
 * shows the message and passes the returned bag quantity to the activity's cart count.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class ProductWithSwatchesCartObserver(private val activity: CollectionActivityV2, handler: ProductWithSwatchesCartHandler) :
        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                activity, handler) {


    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // toString on a null message gives the text "null", so a toast is still shown.
        val message = response?.message.toString()
        CustomToast(activity).showMessage(message)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        AnalyticsTracker.logAddToCart(appCompatActivity)

        val message = response?.message.toString()
        CustomToast(activity).showMessage(message)


        // This is null when the response or bag_quantity is null, and updateCartCount receives
        // that null as it is.
        val cartCount =  response?.bag_quantity?.toDouble()

        CollectionActivityV2.updateCartCount(activity,cartCount)
    }
}
