/*
 * Exposes product UI state for a video as LiveData built from the video view model's products and
 * video type, plus the highlighted product id when a livestream view model is given. Each mediator
 * keeps the latest source values in local vars and recomputes through its own update function
 * whenever any source emits. The card image URL is mapped from card visibility and reads the
 * sources' current values directly. Click handlers post Event-wrapped values that observers use to
 * open the product list or one product's detail.
 */
package com.velsalin.fireworklibrary

import androidx.lifecycle.map
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.models.Event

class ProductViewModel(
    val videoViewModel: VideoViewModel,
    val livestreamViewModel: LivestreamViewModel?,
) : ViewModel() {

    val productCount: LiveData<String> =
        videoViewModel.products.map { formatProductCount(it) }

    /**
     * Live streams always hide the label; other videos show it only for two or more products, e.g.
     * 1 product gives false and 3 give true. Until videoType emits it stays null, so the non-live
     * branch applies.
     */
    val productCountLabelVisibility: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var videoType: String? = null
        var productCount = 0
        fun update() {
            value = if (videoType == "live_stream") {
                false
            } else {
                productCount > 1
            }
        }
        addSource(videoViewModel.videoType) { vt -> videoType = vt; update() }
        addSource(videoViewModel.products) { products -> productCount = products?.size ?: 0; update() }
    }

    /**
     * Live streams show the card only while a product is highlighted, and other videos show it for
     * any non-empty product map. Without a livestream view model, highlightId stays null, so a
     * live stream never shows the card.
     */
    val productCardVisibility: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var videoType: String? = null
        var highlightId: String? = null
        var productCount = 0
        fun update() {
            value = if (videoType == "live_stream") {
                highlightId != null
            } else {
                productCount != 0
            }
        }

        addSource(videoViewModel.videoType) { vt -> videoType = vt; update() }
        addSource(videoViewModel.products) { products -> productCount = products?.size ?: 0; update() }
        livestreamViewModel?.let {
            addSource(it.highlightEntity) { id -> highlightId = id; update() }
        }
    }

    /**
     * Recomputed only when visibility emits, so it reads the sources' current values rather than
     * tracking them. A non-live video uses the first product in the map's iteration order, and a
     * highlighted id that is absent from the map gives a null URL.
     */
    val productCardImageUrl: LiveData<String?> = productCardVisibility.map { visible ->
        val videoType = videoViewModel.videoType.value
        val products = videoViewModel.products.value
        val highlightId = livestreamViewModel?.highlightEntity?.value
        return@map when (visible) {
            true -> if (videoType == "live_stream") {
                highlightId?.let { getProductDisplayUrl(products?.get(highlightId)) }
            } else {
                getProductDisplayUrl(products?.values?.toList()?.get(0))
            }

            false -> null
        }
    }

    private val _displayProductList = MutableLiveData<Event<Boolean>>()
    val displayProductList: LiveData<Event<Boolean>> = _displayProductList

    private val _displayProductDetail = MutableLiveData<Event<Product>>()
    val displayProductDetail: LiveData<Event<Product>> = _displayProductDetail

    private fun formatProductCount(products: Map<String, Product>?) =
        (products?.size ?: 0).toString()

    // URL of the product's first image, if it has any images.
    private fun getProductDisplayUrl(product: Product?): String? {
        val images = product?.images
        return if (!images.isNullOrEmpty()) images[0].imageUrl else null
    }

    fun onProductListClicked(v: View) {
        _displayProductList.value = Event(true)
    }

    /**
     * On live streams a click opens that product's detail, and a null product sets the value to
     * null; on other videos it opens the whole list instead.
     */
    fun onProductClicked(v: View, product: Product?) {
        if (videoViewModel.videoType.value == "live_stream") {
            _displayProductDetail.value = product?.let { Event(it) }
        } else {
            _displayProductList.value = Event(true)
        }
    }

    /**
     * Looks up the highlighted id in the current product map, giving null when products have not
     * loaded or the id has no entry.
     */
    fun getHighlightedProduct(): Product? = videoViewModel.products.value?.let { products ->
        products[livestreamViewModel?.highlightEntity?.value]
    }
}
