/*
 * execute sends the RemoveOOS payload through the fragment's multipleWishListViewModel and
 * observes the returned cart detail LiveData with MultipleWishListObserver. The products list is
 * not sent; it is only carried to the observer for use after success.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

//
// Handler for removing OOS products from the cart
//
class MultipleWishListHandler(private val fragment: CartFragment,
                              private val oos: RemoveOOS,
                              private val products:ArrayList<Product>) :
    SugarHttpHandler() {

    override fun execute() {
        val cartDetailResponseLiveData = fragment.multipleWishListViewModel.removeOutOfStock(oos)

        // If removeOutOfStock returns null, no observer is attached.
        cartDetailResponseLiveData?.observe(
                fragment,
                MultipleWishListObserver(
                        this,
                        fragment,
                        products,
                    fragment.activity
                )
        )
    }
}
