/*
 * Exposes cart operations to the UI as LiveData of CartDetailResponse: removing out-of-stock items
 * and adding single, kit, gift-card and swatch products. Each public method passes its argument
 * unchanged to one lazily created request object and returns that object's LiveData. Callers
 * observe the result rather than receive it directly. Apart from these request objects, the
 * ViewModel keeps no state between calls.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.request.ProductGiftCardRequest
import com.app.sugarcosmetics.request.ProductKitRequest
import com.app.sugarcosmetics.request.ProductSwatchesCartRequest
import com.app.sugarcosmetics.request.RemoveOosRequest2
import com.app.sugarcosmetics.request.RemoveOosRequest
import com.app.sugarcosmetics.request.SingleProductCartRequest

/**
 * ViewModel for cart actions like removing out-of-stock items
 */
class CartActionsViewModel : ViewModel() {
    
    /**
     * Each request object is built by Kotlin's default synchronized lazy delegate when its method
     * is first called. It is then reused by every later call for the life of this ViewModel, so an
     * operation that is never used never builds its object.
     */
    private val removeOosRepository by lazy { RemoveOosRequest() }
    /**
     * This is a second request type for the same RemoveOOS input. removeOosFromCart and
     * removeOosItems differ only in which of these two objects receives the value.
     */
    private val removeOosItemsRepository by lazy { RemoveOosRequest2() }
    private val singleProductRepository by lazy { SingleProductCartRequest() }
    private val kitRepository by lazy { ProductKitRequest() }
    private val giftCardRepository by lazy { ProductGiftCardRequest() }
    private val swatchesRepository by lazy { ProductSwatchesCartRequest() }
    
    /**
     * Remove out-of-stock items from cart
     */
    fun removeOosFromCart(removeOOS: RemoveOOS): LiveData<CartDetailResponse> {
        return removeOosRepository.request(removeOOS)
    }
    
    /**
     * Remove out-of-stock items from cart
     */
    fun removeOosItems(removeOOS: RemoveOOS): LiveData<CartDetailResponse> {
        return removeOosItemsRepository.request(removeOOS)
    }
    
    /**
     * Add a single product to cart
     */
    fun addSingleProduct(product: SingleProduct): LiveData<CartDetailResponse> {
        return singleProductRepository.request(product)
    }
    
    /**
     * Add a product kit to cart
     */
    fun addKitProduct(product: ProductWithKit): LiveData<CartDetailResponse> {
        return kitRepository.request(product)
    }
    
    /**
     * Add a product with gift card to cart
     */
    fun addGiftCardProduct(product: ProductWithGiftCard): LiveData<CartDetailResponse> {
        return giftCardRepository.request(product)
    }
    
    /**
     * Add a product with swatches to cart
     */
    fun addSwatchesProduct(product: ProductWithSwatches): LiveData<CartDetailResponse> {
        return swatchesRepository.request(product)
    }
}
