/*
 * Adds a kit to the cart through the choose-product view model and updates the product screen from
 * the server's answer. execute starts the request and observes the returned LiveData with a
 * blocking-UI observer tied to the fragment's view lifecycle. A failure answer shows the server
 * message in a snackbar anchored on the add-to-cart button. A success answer reads product and
 * variant details from the fragment's binding and sends them to both trackers, then updates the
 * bag price and shows the add-to-cart snackbar.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar

/**
 * Holds the fragment whose view model, binding and views the callbacks use, and the kit that
 * execute sends to the view model.
 */
class AddToCartHttpHandler(
    private val fragment: ProductFragment,
    private val kit: ProductWithKit

) : SugarHttpHandler() {

    /**
     * If addKitToCart returns null, the safe call attaches no observer, so neither callback below
     * runs.
     */
    override fun execute() {
        // The observer is bound to the fragment view lifecycle, so it is removed when the
        // fragment view is destroyed.
        fragment.chooseProductViewModel.addKitToCart(kit)?.observe(fragment.viewLifecycleOwner, object :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                fragment.activity as AppCompatActivity, this@AddToCartHttpHandler
            ) {

            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                // requireView throws if the fragment has no view, so this lookup needs the
                // fragment view to exist.
                val button = fragment.requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)

                Snackbar.make(
                    button,
                    "${response?.message}", Snackbar.LENGTH_LONG
                ).show()
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                val variant_item_name = fragment.fragmentProductBinding.product?.title
                val variant_name = fragment.fragmentProductBinding.variants?.title
                val product_id = kit.product_id
                val product_type = fragment.fragmentProductBinding.product?.product_type
                val selling_price = fragment.fragmentProductBinding.variants?.price
                fragment.variantLabel(fragment.fragmentProductBinding.variants)
                val mselectedType =
                    ProductType.getProductTypeName(fragment.fragmentProductBinding.product?.sugar_type)
                val no_of_daily_ritual_products = fragment.fragmentProductBinding.product?.variants?.size
                val compare_at_price = fragment.parsePrice(fragment.fragmentProductBinding.variants?.compare_at_price)
                // The !! needs the binding's product to be set, but the rating and its fields may
                // still be null.
                val creatorVerified = fragment.fragmentProductBinding.product!!.rating?.average
                val review_counts = fragment.fragmentProductBinding.product!!.rating?.count
                val tags = fragment.fragmentProductBinding.product?.tags
                // lastIndex is the image count minus one. Three images give the range 0..2, an
                // empty list gives 0..-1, which runs no iterations, and a null list skips the
                // loop.
                val lastIndex = fragment.fragmentProductBinding.product?.images?.size?.minus(1)
                val imageUrls: MutableList<String> = ArrayList()
                lastIndex?.let { seq -> for (i in 0..seq) {
                    imageUrls.add("${fragment.fragmentProductBinding.product?.images?.get(i)?.src}")
                } }
                // Both trackers receive the same values in the same order, starting with the
                // screen label.
                WebEngageTracker.trackAddToCart(
                    "product screen", variant_item_name, variant_name, product_id, product_type,
                    selling_price, mselectedType, compare_at_price, imageUrls, creatorVerified,
                    review_counts,tags
                )
                AnalyticsEvents.trackPurchaseComplete(
                    fragment.activity as AppCompatActivity, "product screen", variant_item_name, variant_name,
                    product_id, product_type, selling_price, mselectedType, compare_at_price, imageUrls,
                    creatorVerified, review_counts,tags
                )
                        // let runs even when bag_quantity is null, so showPrice then receives
                        // null. Otherwise it receives the quantity as a Double.
                        response?.bag_quantity.let { fragment.showPrice(it?.toDouble()) }

                        // Runs after the price update and passes the whole response.
                        fragment.showAddToCartSnackbar(response)


            }
        })
    }
}
