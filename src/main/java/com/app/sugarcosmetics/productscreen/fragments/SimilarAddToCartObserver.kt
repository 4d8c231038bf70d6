/*
 * Handles the server's answer when a similar product is added to the cart from the product screen.
 * On success it logs a Facebook add-to-cart event for the main product, shows the fragment's
 * add-to-cart snackbar and updates the shown price from the bag quantity. It also sends the
 * similar product's details to WebEngage and AnalyticsEvents. On a failure reply it shows the
 * server message in a snackbar. Blocking-UI handling comes from the base class, which receives the
 * handler that started the request.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

class SimilarAddToCartObserver(
    handler: SimilarAddToCartHandler,
    private val fragment: ProductFragment,
    private val similarProduct: SimilarProduct?,
    activity: FragmentActivity
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    (activity as AppCompatActivity),
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The !! on price throws when the product or its price is null; the empty catch swallows
        // that and any other error, so the rest of the success path still runs.
        try {
            AnalyticsTracker.logAddToCartFb(
                appCompatActivity,
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price!!,
                fragment.product?.product_type.toString()
            )
        } catch (e: Exception) {
        }

        val msg = response?.message.toString()
        fragment.showAddToCartSnackbar(response)
        // bag_quantity is passed as a Double, or as null when the response or the quantity is
        // missing.
        fragment.showPrice(response?.bag_quantity?.toDouble())
        // Every value here comes from similarProduct, so all of them are null when no similar
        // product was given.
        WebEngageTracker.trackAddToCart(
            "product screen",
            similarProduct?.title, similarProduct?.variant_title, similarProduct?.product_id, similarProduct?.productCategory,
            similarProduct?.product_price?.toDouble(), ProductType.getProductTypeName(similarProduct?.sugar_type),
            similarProduct?.compare_at_price?.toDouble(), similarProduct?.images, similarProduct?.rating?.average, similarProduct?.rating?.count,
            similarProduct?.tags)
        AnalyticsEvents.trackPurchaseComplete(
            fragment.activity as AppCompatActivity,
            "product screen",
            similarProduct?.title, similarProduct?.variant_title, similarProduct?.product_id, similarProduct?.productCategory,
            similarProduct?.product_price?.toDouble(), ProductType.getProductTypeName(similarProduct?.sugar_type),
            similarProduct?.compare_at_price?.toDouble(), similarProduct?.images, similarProduct?.rating?.average, similarProduct?.rating?.count,
            similarProduct?.tags)
        println("done")

    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val message = response?.message.toString()
        // The snackbar is anchored to the add-to-cart button; requireView throws if the fragment's
        // view no longer exists.
        val mSnackBar = Snackbar.make(
            fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
            message,
            Snackbar.LENGTH_LONG
        )
        mSnackBar.show()
    }
}
