/*
 * Adds a product to the cart through the fragment's customer view model and reports the result as
 * a toast on the given activity. Unlike the bag handler, it observes with the activity as
 * lifecycle owner, so the observer lives as long as the activity rather than the fragment. On
 * success it logs an add-to-cart analytics event before the toast. On a server-side failure it
 * shows the server's message. customerViewModel is nullable, and when it or the returned LiveData
 * is null, nothing is observed.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * product may be null, and the success path reads it only behind null checks or safe calls.
 */
class AddToCartHttpHandler(
    private val activity: AppCompatActivity,
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product?
) : SugarHttpHandler(activity) {
    override fun execute() {
        fragment.customerViewModel?.addToCart(singleProduct = singleProduct)
            ?.observe(activity, object :
                SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                    activity,
                    this@AddToCartHttpHandler
                ) {
                // Runs the base success handling first, then the analytics event, then the toast,
                // in that order.
                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    AnalyticsTracker.logAddToCart(appCompatActivity)
                    // Calling toString on a null message gives the text "null", so the toast still
                    // appears when the server sends no message.
                    CustomToast(activity).showMessage(response?.message.toString())
                    if (product?.variants != null && product.variants!!.size > 0) {
                        val item = product?.variants!![0]
                    }
                    println("Add To Cart")
                    product?.title
                    product?.variants?.getOrNull(0)?.title
                    singleProduct.product_id
                    product?.product_type
                    product?.variants?.getOrNull(0)?.price
                    fragment.getStockLabelFor(product?.variants?.getOrNull(0))
                    ProductType.getProductTypeName(product?.sugar_type)
                    product?.variants?.size
                    fragment.parseQuantity(product?.variants?.getOrNull(0)?.compare_at_price)
                }

                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithFailFromSugarServer()
                    // Shows the server's message for a refused add, with the same "null" text rule
                    // as the success toast.
                    CustomToast(activity).showMessage(response?.message.toString())
                }
            })
    }

}
