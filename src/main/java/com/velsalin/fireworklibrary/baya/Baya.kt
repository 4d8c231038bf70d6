package com.velsalin.fireworklibrary.baya

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.Event

object Baya {

    var productInterface: ProductInterface? = null

    /**
     * While null, the CartViewModel click starts the timeout without calling addToCart.
     */
    var cartInterface: CartInterface? = null

    /**
     * Latest [UpdateCartStatus] posted through [postUpdateCartStatus].
     */
    private val _updateCartStatus = MutableLiveData<UpdateCartStatus>()
    val updateCartStatus: MutableLiveData<UpdateCartStatus>
        get() = _updateCartStatus

    private val _updateVideoProducts =
        MediatorLiveData<Event<String>>()
    val updateVideoProducts: MediatorLiveData<Event<String>>
        get() = _updateVideoProducts

    /**
     * Only seeds _itemCount with 0; later changes to it do not reach the LiveData.
     */
    private var itemsInCart = 0

    /**
     * Number of items in the user's cart.
     */
    private val _itemCount = MutableLiveData(itemsInCart)
    val itemCount: MutableLiveData<Int>
        get() {
            return _itemCount
        }

    /**
     * Defaults to true until setUseCustomCart changes it.
     */
    private val _useCustomCart = MutableLiveData(true)
    val useCustomCart: MutableLiveData<Boolean>
        get() = _useCustomCart

    fun setUseCustomCart(enable: Boolean) {
        _useCustomCart.value = enable
    }

    /**
     * Uses setValue, so call it on the main thread; only the latest status is kept.
     */
    fun postUpdateCartStatus(status: UpdateCartStatus) {
        _updateCartStatus.value = status
    }

    interface ProductInterface {
        fun canAddToCart(videoId: String, userId: String, productId: String): Boolean
        fun updateVideoProducts(videoId: String, products: List<Product>)

        /**
         * Called when the product page button of a unit is tapped; returning false lets the SDK
         * open [url] in its own web page.
         */
        fun onProductLinkClicked(productId: String, unitId: String, url: String?): Boolean
    }

    interface CartInterface {
        /**
         * Adds the given product to the host app's cart.
         */
        fun addToCart(
            activity: Activity,
            productId: String?,
            unitId: String?,
            quantity: Int
        )

        fun openCart(activity: Activity)
    }
}
