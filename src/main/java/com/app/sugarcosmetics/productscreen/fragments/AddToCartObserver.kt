/*
 * Handles the result of the single-product add-to-cart request that
 * RecentSingleProductAddToCartHandler starts; that handler creates this observer and passes itself
 * in as startHandling. A failed result shows the server message in a long snackbar anchored to the
 * add-to-cart button. A successful result lets the fragment show its own snackbar, passes the
 * returned bag quantity to showPrice, and reports the product to two trackers. The recently viewed
 * product given at construction is the only source of the tracked details.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

/**
 * The activity is cast to AppCompatActivity when the object is built, so it must be a non-null
 * AppCompatActivity or construction throws.
 */
class AddToCartObserver(
    startHandling: RecentSingleProductAddToCartHandler,
    private val fragment: ProductFragment,
    private val product: RecentlyViewedProduct?, activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity,
    startHandling
) {
    override fun responseIsOkWithFailFromSugarServer(resbody: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        var message = resbody?.message.toString()
        // requireView throws if the fragment has no view, so this callback needs the fragment's
        // view to still exist when the response is delivered.
        val errorSnackbar = Snackbar.make(
            fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
            message,
            Snackbar.LENGTH_LONG
        )
        errorSnackbar.show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(resbody: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(resbody)
        var message = resbody?.message.toString()
        fragment.showAddToCartSnackbar(resbody)
        // Each of these values is null when product is null, except product_types:
        // getProductTypeName returns a non-null String even for a null sugar_type.
        val product_title : String? = product?.title
        val variant_title : String? = product?.variant_title
        val product_id : Long? = product?.product_id
        val product_categories : String? = product?.productCategory
        val product_price : Double? = product?.product_price?.toDouble()
        val product_types : String = ProductType.getProductTypeName(product?.sugar_type)
        val compare_at_price : Double? = product?.compare_at_price?.toDouble()
        val image_url = product?.images
        val rating_average : Double? = product?.rating?.average
        val rating_count : Int? = product?.rating?.count
        val product_tags: String? = product?.tags
        // The bag quantity is passed as a Double, or as null when the response or its bag_quantity
        // is missing.
        fragment.showPrice(resbody?.bag_quantity?.toDouble())
        // Both tracker calls take the same "product screen" label and the same fields in the same
        // order, so a field added to one list must be added to the other in the same position.
        WebEngageTracker.trackAddToCart(
            "product screen",
            product_title,
            variant_title,
            product_id,
            product_categories,
            product_price,
            product_types,
            compare_at_price,
            image_url,
            rating_average,
            rating_count,
            product_tags
        )
        AnalyticsEvents.trackPurchaseComplete(
            fragment.activity as AppCompatActivity,
            "product screen",
            product_title,
            variant_title,
            product_id,
            product_categories,
            product_price,
            product_types,
            compare_at_price,
            image_url,
            rating_average,
            rating_count,
            product_tags
        )
        println("done")
    }
}
