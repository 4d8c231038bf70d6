/*
 * Forwards a CartQuantity value to a CartQuantityRequest and returns its LiveData of
 * CartDetailResponse for the caller to observe. The request is created on the first call and
 * reused afterwards.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.request.CartQuantityRequest

/**
 * ViewModel for cart quantity management
 */
class CartQuantityViewModel : ViewModel() {
    
    private val repository by lazy { CartQuantityRequest() }
    
    fun updateCartQuantity(cartQuantity: CartQuantity): LiveData<CartDetailResponse> {
        return repository.request(cartQuantity)
    }
}
