/*
 * Sends a RemoveGWPProduct value to a RemoveGwpRequest and returns the resulting LiveData of
 * CartDetailResponse for observation. The request object is created lazily on the first removal
 * and reused for any later ones.
 */
package com.app.sugarcosmetics.homesections

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.request.RemoveGwpRequest

/**
 * ViewModel for removing gift with products (GWP)
 */
class RemoveGwpViewModel : ViewModel() {
    
    private val repository by lazy { RemoveGwpRequest() }
    
    fun removeGwpProduct(product: RemoveGWPProduct): LiveData<CartDetailResponse> {
        return repository.request(product)
    }
}
