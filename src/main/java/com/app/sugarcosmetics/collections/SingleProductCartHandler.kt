/*
 * Sends a single-product add-to-cart request through productScreenViewModel and observes the
 * returned LiveData with a SingleProductCartObserver. The result, product and singleProduct are
 * only carried through to that observer, which uses them after a successful response.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SingleProductCartHandler(private val activity: CollectionActivityV2, private val singleProduct: SingleProduct, private val result: Result?, private val product: Product?) :
    SugarHttpHandler(activity) {
    override fun execute() {
        val data: LiveData<ProductAddToCartResponse>? =
            activity.productScreenViewModel.addSingleProductToCart(singleProduct)
        data?.observe(activity, SingleProductCartObserver(activity, this,result,product,singleProduct))
    }
}
