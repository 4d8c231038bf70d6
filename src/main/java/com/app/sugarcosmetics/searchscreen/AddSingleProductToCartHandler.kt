/*
 * Sends one product to the cart through the activity's product view model and attaches an observer
 * that reacts to the returned response.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductToCartHandler(
    private val activity: UpdateSearchScreenActivity, private val product: SingleProduct,
    private val results: Results

)
    : SugarHttpHandler(activity) {
  override fun execute() {
    val viewModel = activity.productScreenViewModel
    val addToCart: LiveData<ProductAddToCartResponse>? = viewModel.addSingleProductToCart(product)

    // A null LiveData from the view model means no observer is attached, so nothing reacts to this
    // request.
    addToCart?.observe(activity, AddSingleProductToCartObserver(activity, this,results))
  }
}
