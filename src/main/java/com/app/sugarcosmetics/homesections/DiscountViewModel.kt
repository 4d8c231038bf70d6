package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.request.DiscountCartRequest2
import com.app.sugarcosmetics.request.DiscountCartRequest

/**
 * ViewModel for discount operations
 */
class DiscountViewModel : ViewModel() {
    
    private val discountRepository by lazy { DiscountCartRequest() }
    /**
     * Only created if applyAlternateDiscount is called.
     */
    private val discountAlternateRepository by lazy { DiscountCartRequest2() }
    
    /**
     * Send a discount request for the cart
     */
    fun applyDiscount(discount: Discount): LiveData<CartDetailResponse> {
        return discountRepository.request(discount)
    }
    
    /**
     * Send a discount request for the cart through the alternate request
     */
    fun applyAlternateDiscount(discount: Discount): LiveData<CartDetailResponse> {
        // Takes the same Discount as applyDiscount; the caller decides which request path is used.
        return discountAlternateRepository.request(discount)
    }
}
