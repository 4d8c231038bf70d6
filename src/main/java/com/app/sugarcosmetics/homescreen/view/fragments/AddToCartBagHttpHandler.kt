/*
 * Adds one product to the bag through the fragment's product view model and, when the server
 * reports success, shows the fragment's add-to-cart message and puts the returned bag quantity
 * into the home activity's cart count. The LiveData from addSingleProductToBag is observed with
 * the fragment as lifecycle owner, so the callbacks stop once the fragment is destroyed. A
 * blocking-UI observer is built around the host activity and this handler, and each server outcome
 * goes to its super method before the local handling runs.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity must be non-null, because it is cast to a non-null Context for the base class.
 */
class AddToCartBagHttpHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    override fun execute() {
        // If addSingleProductToBag returns null, nothing is observed; fragment.activity must be an
        // AppCompatActivity or the cast throws while the observer is built.
        fragment.productScreenViewModel.addSingleProductToBag(singleProduct)?.observe(fragment,
            object :
                SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                    fragment.activity as AppCompatActivity, this@AddToCartBagHttpHandler
                ) {
                // Shows the message first, then sets cartCountLiveData from bag_quantity, so a
                // bag_quantity of 3 posts "3" and a missing one posts null.
                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    fragment.showAddToCartMessage(response)
                    product.title
                    product.variants?.getOrNull(0)?.title
                    product.id?.toLong()
                    product.product_type
                    product.variants?.getOrNull(0)?.price
                    fragment.getStockLabelFor(product.variants?.getOrNull(0))
                    ProductType.getProductTypeName(product.sugar_type)
                    product.variants?.size
                    fragment.parseQuantity(product.variants?.getOrNull(0)?.compare_at_price)
                    (appCompatActivity as HomeScreenActivity).cartCountLiveData.value =
                        response?.bag_quantity?.toString()
                }

                // On a fail response only the base observer's fail handling runs and the cart
                // count is left unchanged.
                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithFailFromSugarServer()
                    response?.message.toString()
                }
            })
    }

}
