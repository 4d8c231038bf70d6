/*
 * Passes a GiftWithProducts value straight to a lazily built GiftWithProductsRequest and returns
 * its LiveData of CartDetailResponse. The ViewModel adds no checks or state beyond that single
 * reused request object.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.request.GiftWithProductsRequest

/**
 * ViewModel for gift with products (GWP)
 */
class GiftWithProductsViewModel : ViewModel() {
    
    private val repository by lazy { GiftWithProductsRequest() }
    
    fun addGiftWithProducts(giftWithProducts: GiftWithProducts): LiveData<CartDetailResponse> {
        return repository.request(giftWithProducts)
    }
}
