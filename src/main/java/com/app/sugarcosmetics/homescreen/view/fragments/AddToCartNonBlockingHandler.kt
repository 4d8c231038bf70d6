/*
 * Adds one product to the cart in the background, without blocking the UI, through the fragment's
 * product view model. On success it sets the Baya item count and copies the returned bag quantity,
 * as a string, into the home activity's cart count LiveData. No failure callback is overridden, so
 * other outcomes fall to the non-blocking observer's defaults. The observer is tied to the
 * fragment's lifecycle and, unlike the blocking handlers, is built without this handler.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.velsalin.fireworklibrary.baya.Baya

class AddToCartNonBlockingHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    activity: FragmentActivity?
): SugarHttpHandler(activity as Context) {
    override fun execute() {
        fragment.productScreenViewModel.addSingleProductToCart(singleProduct)
            ?.observe(fragment, object :
                SugarNonBlockingNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                    fragment.activity as AppCompatActivity
                ) {
                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    // The Baya count is set to the fixed value 1, whatever bag_quantity the server
                    // returns.
                    Baya.itemCount.setValue(1)
                    (appCompatActivity as HomeScreenActivity).cartCountLiveData.value =
                        response?.bag_quantity?.toString()
                }
            })
    }
}
