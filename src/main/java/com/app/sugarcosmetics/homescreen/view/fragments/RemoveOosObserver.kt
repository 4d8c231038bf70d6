/*
 * Applies a successful out-of-stock removal reply. The fragment receives the new cart details and
 * is redrawn. It is then given the original, possibly null, products list so it can remove those
 * items.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveOosObserver(sugarHttpHandler: RemoveOosHttpHandler, private val cartFragment: CartFragment, private val products: ArrayList<Product>?,
                        activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, sugarHttpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        cartFragment.setCartDetails(cartDetailResponse)
        // Here the view is refreshed before removeOutOfStockItems runs, the reverse of the order
        // used by the single-product observers.
        cartFragment.refreshCartView()
        cartFragment.removeOutOfStockItems(products)

    }

}
