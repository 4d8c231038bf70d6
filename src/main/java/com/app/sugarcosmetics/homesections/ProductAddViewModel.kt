package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.request.GiftCardCartRequest
import com.app.sugarcosmetics.request.KitCartRequest
import com.app.sugarcosmetics.request.ProductSwatchesUpdateRequest
import com.app.sugarcosmetics.request.SingleProductRemoveRequest

/**
 * ViewModel for sending various product types to the cart
 */
class ProductAddViewModel : ViewModel() {
    
    /**
     * These request classes differ from the ones CartActionsViewModel uses for the same product
     * types, so each ViewModel reaches the cart through its own requests.
     */
    private val singleProductRepository by lazy { SingleProductRemoveRequest() }
    private val kitRepository by lazy { KitCartRequest() }
    private val giftCardRepository by lazy { GiftCardCartRequest() }
    private val swatchesRepository by lazy { ProductSwatchesUpdateRequest() }
    
    /**
     * Send a single product to the cart
     */
    fun addSingleProduct(product: SingleProduct): LiveData<CartDetailResponse> {
        // Each method forwards its argument unchanged and returns the request's LiveData; nothing
        // is validated or cached here.
        return singleProductRepository.request(product)
    }
    
    /**
     * Send a product kit to the cart
     */
    fun addKitProduct(product: ProductWithKit): LiveData<CartDetailResponse> {
        return kitRepository.request(product)
    }
    
    /**
     * Send a product with gift card to the cart
     */
    fun addGiftCardProduct(product: ProductWithGiftCard): LiveData<CartDetailResponse> {
        return giftCardRepository.request(product)
    }
    
    /**
     * Send a product with swatches to the cart
     */
    fun addSwatchesProduct(product: ProductWithSwatches): LiveData<CartDetailResponse> {
        return swatchesRepository.request(product)
    }
}
