/*
 * Holds one kit cart loader, made with the ViewModel, and adds a product kit to the cart by
 * forwarding it to that loader and returning the loader's LiveData unchanged.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.network.product.KitCartLoader

class ProductKitViewModel : ViewModel() {

    private val kitRepository = KitCartLoader()

    fun addKitToCart(productWithKit : ProductWithKit): LiveData<ProductAddToCartResponse>{
        return kitRepository.request(productWithKit)
    }


}
