/*
 * Handles a successful move of a swatch product from the cart to the wishlist. After the base
 * class handling runs, it collects the product title, the name, price and compare-at price of
 * variants[0], and the SKU of the chosen swatch variant. It reports them identically to
 * WebEngageTracker and AnalyticsEvents, shows an added-to-wishlist toast, then asks the fragment
 * to reload the cart. Only the SKU depends on selectedVariant.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The activity is cast to AppCompatActivity without a null check, so it must exist when this
 * observer is created.
 */
class WishListSwatchesCartObserver(
        handler: WishListSwatchesHandler,
        private val swatches: WishListProductWithSwatches,
        private val product: Product,
        private val fragment: CartFragment,
        private val selectedVariant: Variants,
        activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        // The base class success handling runs first.
        super.responseIsOkWithSuccessFromSugarServer(response)
        val quantity = swatches.cart?.quantity
        val productType = swatches.cart?.sugar_product_type
        val title = product.title
        val variantName = product.variants?.get(0)?.title
        val vid = product.variants?.get(0)?.id
        val price = product.variants?.get(0)?.price
        val pid = product.id
        // The SKU comes from the selected swatch variant, not from variants[0].
        val sku = fragment.getSku(selectedVariant)
        val sugarType = ProductType.getProductTypeName(product.sugar_type)
        val webType = product.product_type
        // This is null when variants is null or the compare-at price is missing.
        val comparePrice = product.variants?.get(0)?.compare_at_price?.toDouble()
        // Discount is the compare-at price minus the selling price
        val discount = comparePrice?.minus(product.variants?.get(0)?.price!!)
        // With a compare-at price of 350.0 and a price of 299.0, the discount is 51.0. Without a
        // compare-at price, the discount is also null. The !! on the first variant's price throws
        // if that price is null. The source label "cart screen" is fixed.
        WebEngageTracker.addProductToWishlist(getAppCompatActivity(), webType, title, variantName, sku, sugarType, "cart screen", product.image?.src, comparePrice, discount, product.variants?.get(0)?.price!!)
        // The same arguments are sent to AnalyticsEvents.
        AnalyticsEvents.trackProductPurchase(getAppCompatActivity(), webType, title, variantName, sku, sugarType, "cart screen", product.image?.src, comparePrice, discount, product.variants?.get(0)?.price!!)
        CustomToast(fragment.activity as AppCompatActivity).showMessage(fragment.resources.getString(R.string.added_to_wishlist))
        // The cart reload happens only after tracking and the toast.
        fragment.refreshCart()
    }


}
