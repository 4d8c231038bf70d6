/*
 * Handles the server's reply to a swatch add-to-cart request, as ProductAddToCartResponse values
 * from the LiveData that AddProductWithSwatchesHandler observes. On a failure reply it puts the
 * server message in a snackbar on the add-to-cart button. On success it logs an event through
 * AnalyticsTracker, refreshes the fragment's snackbar and price display, and then sends a single
 * set of product details, read from the fragment's data binding, to WebEngageTracker and
 * AnalyticsEvents alike. Each path depends on the owning ProductFragment still having its view and
 * activity when the reply comes in.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

/**
 * activity has to be a non-null AppCompatActivity, or the cast passed to the superclass throws.
 */
class AddProductWithSwatchesObserver(
        addProductWithSwatchesHandler: AddProductWithSwatchesHandler,
        private val fragment: ProductFragment,
        activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    addProductWithSwatchesHandler
) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // When response or its message is null, this becomes the text "null".
        val message = response?.message.toString()
        // Throws if the fragment has no view or that view lacks button_add_to_cart, because of the
        // two non-null assertions.
        val snackbar =
                Snackbar.make(
                    fragment.view!!
                            .findViewById<AppCompatButton>(R.id.button_add_to_cart)!!, message,
                    Snackbar.LENGTH_LONG
                )
        snackbar.show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Failures while logging the event are ignored
        try {
            // If the product is null or its price is not a Double, the cast throws; the empty
            // catch swallows it, so only this log call is lost and the method carries on.
            AnalyticsTracker.logAddToCartFb(
                appCompatActivity,
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price as Double,
                fragment.product?.product_type.toString()
            )
        } catch (e: Exception) {
        }
        val message = response?.message.toString()
        fragment.showAddToCartSnackbar(response)
        // Passes the reply's bag quantity converted to Double, or null if either the reply or the
        // quantity is null.
        fragment.showPrice(response?.bag_quantity?.toDouble())

        // From here on the data comes from the binding's product and selected variants rather than
        // from fragment.product used in the log call above.
        val product = fragment.fragmentProductBinding.product
        var productTitle = product?.title
        var variantTitle = fragment.fragmentProductBinding.variants?.title
        var productId = product?.product_id
        var productType = product?.product_type
        var price = fragment.fragmentProductBinding.variants?.price
        var shade = fragment.variantLabel(fragment.fragmentProductBinding.variants)
        var productCategory = ProductType
                .getProductTypeName(product?.sugar_type)
        var variants = product?.variants?.size
        var compareAtPrice =
                fragment.parsePrice(fragment.fragmentProductBinding.variants?.compare_at_price)
        var avgRating = fragment.fragmentProductBinding.product?.rating?.average
        var noOfReviews = fragment.fragmentProductBinding.product?.rating?.count
        var tags = fragment.fragmentProductBinding.product?.tags
        var listSize = fragment.fragmentProductBinding.product?.images?.size

        var imagesList: MutableList<String> = mutableListOf()

        // Walks the images by index and keeps each src, a null src turning into "null"; with 2
        // images the loop runs for 0 and 1, and with none the range 0..-1 is empty.
        if (listSize != null) {
            for (i in 0..listSize - 1) {
                var productImage = fragment.fragmentProductBinding.product?.images?.get(i)?.src
                imagesList.add(productImage.toString())
            }
        }



        // Identical details reach both trackers, labelled with the source "product screen".
        WebEngageTracker.trackAddToCart(
                "product screen",
                productTitle,
                variantTitle,
                productId,
                productType,
                price,
                productCategory,
                compareAtPrice,
                imagesList,
                avgRating,
                noOfReviews,
                tags
        )
        // Throws on the cast when the fragment has been detached from its activity.
        AnalyticsEvents.trackPurchaseComplete(
                fragment.activity as AppCompatActivity,
                "product screen",
                productTitle,
                variantTitle,
                productId,
                productType,
                price,
                productCategory,
                compareAtPrice,
                imagesList,
                avgRating,
                noOfReviews,
                tags
        )
    }
}
