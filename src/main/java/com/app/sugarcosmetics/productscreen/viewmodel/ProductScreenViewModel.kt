/*
 * Backs the product screen. Each fetch, check or add-to-cart method hands its request to one
 * network loader and returns that loader's LiveData for the caller to observe. Loaders are built
 * lazily, so only the ones the screen uses get created. MutableLiveData fields hold the screen's
 * entered and selected state. addGiftCardToCart reads the name and email fields, so they must be
 * set before it is called.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.network.product.CartQuantityLoader
import com.app.sugarcosmetics.network.product.DeliveryCheckLoader
import com.app.sugarcosmetics.network.product.GiftCardCartLoader
import com.app.sugarcosmetics.network.product.PincodeLoader
import com.app.sugarcosmetics.network.product.ProductScreenLoader
import com.app.sugarcosmetics.network.product.RecentlyViewedLoader
import com.app.sugarcosmetics.network.product.RecentlyViewedRequestLoader
import com.app.sugarcosmetics.network.product.SimilarProductByIdLoader
import com.app.sugarcosmetics.network.product.SimilarProductLoader
import com.app.sugarcosmetics.network.product.SingleProductCartLoader
import com.app.sugarcosmetics.network.product.SwatchesCartLoader
import com.app.sugarcosmetics.review.DeleteReviewRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * As a ViewModel, it keeps these loaders and LiveData fields across configuration changes, so
 * entered values such as name and email survive a rotation.
 */
class ProductScreenViewModel : ViewModel(), LifecycleObserver {

    /**
     * Each loader is built on the first call of the method that uses it and reused after that;
     * lazy's default synchronized mode builds it once even if two threads call first.
     */
    private val productDetailRepository by lazy {ProductScreenLoader()}
    private val notifyRepository  by lazy{ NotifyProductRepository()}
    private val pincodeRepository by lazy {PincodeLoader()}
    private val deliveryCheckRepository by lazy {DeliveryCheckLoader()}
    private val reviewRepository by lazy { DeleteReviewRequest()}
    private val swatchCartRepository by lazy {SwatchesCartLoader()}
    private val giftCardCartRepository by lazy  { GiftCardCartLoader()}
    private val singleCartRepository by lazy {SingleProductCartLoader()}
    private val cartQuantityRepository by lazy {CartQuantityLoader()}
    private val relatedProductRepository by lazy { SimilarProductByIdLoader()}
    private val similarProductRepository  by lazy { SimilarProductLoader()}
    private val recentlyViewedUpdateRepository  by lazy { RecentlyViewedRequestLoader()}
    private val recentlyViewedRepository  by lazy { RecentlyViewedLoader() }


    /**
     * The map goes to the loader as is, so its keys and values must be whatever that loader
     * expects.
     */
    fun fetchProductDetails(request: Map<String,String>):LiveData<ProductScreenResponse>{
        return productDetailRepository.request(request)
    }


    fun checkPincode(pincodeReq:PincodeReq): LiveData<SugarResponse>{
        return pincodeRepository.request(pincodeReq)
    }

    fun checkDelivery(deliveryCheckRequest: DeliveryCheckRequest): LiveData<DeliveryCheckResponse>{
        return deliveryCheckRepository.request(deliveryCheckRequest)
    }

    fun notifyWhenInStock(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse>{
        return notifyRepository.request(notifyProduct)
    }

    /**
     * The rating request goes through the review repository, which answers with a
     * DeleteReviewResponse.
     */
    fun submitOrderRating(customerOrderRatingRequest: CustomerOrderRatingRequest): LiveData<DeleteReviewResponse>{
        return reviewRepository.request(customerOrderRatingRequest)
    }

   fun addSwatchProductToCart(productWithSwatches: ProductWithSwatches): LiveData<ProductAddToCartResponse>{
       return swatchCartRepository.request(productWithSwatches)
   }


    /**
     * This and addSingleProductToBag send the same SingleProduct to the same loader, so the two
     * calls behave alike.
     */
    fun addSingleProductToCart(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse>{
        return singleCartRepository.request(singleProduct)
    }

    fun addSingleProductToBag(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse>{
        return singleCartRepository.request(singleProduct)
    }

    // Sends the passed gift card, filled with the entered recipient name and e-mail
    fun addGiftCardToCart(productWithGiftCard: ProductWithGiftCard): LiveData<ProductAddToCartResponse>{
        // The passed gift card is changed in place, so the entered name and e-mail stay on
        // it after the call.
        val giftCard = productWithGiftCard
        // If product_options_giftcard is null, both assignments are skipped and the card is sent
        // without them; if name or email was never set, its value is null and that null is
        // written.
        giftCard?.product_options_giftcard?.name = name.value
        giftCard?.product_options_giftcard?.email = email.value
        // The passed gift card is the one sent.
        return giftCardCartRepository.request(giftCard)
    }

    fun updateCartQuantity(cartQuantity: CartQuantity): LiveData<CartQuantityResponse>{
        return cartQuantityRepository.request(cartQuantity)
    }

    /**
     * Related and similar products both take a plain string but use different loaders, each
     * returning its own LiveData of the same response type.
     */
    fun fetchRelatedProducts(request: String):LiveData<SimilarProductResponse>{
        return relatedProductRepository.request(request)
    }

    fun fetchSimilarProducts(request: String):LiveData<SimilarProductResponse>{
        return similarProductRepository.request(request)
    }

    fun fetchRecentlyViewed(request: String):LiveData<RecentlyViewedProductResponse>{
        return recentlyViewedRepository.request(request)
    }

    fun updateRecentlyViewed(request: RecentlyViewedRequest):LiveData<SugarResponse>{
        return recentlyViewedUpdateRepository.request(request)
    }


    /**
     * email and name are var, so assigning a new MutableLiveData changes what addGiftCardToCart
     * reads while observers stay on the old instance.
     */
    var email = MutableLiveData<String>()
    var name = MutableLiveData<String>()
    val giftMessage = MutableLiveData<String>()
    val selectedShade = MutableLiveData<String>()
    /**
     * The add-to-cart methods take their product as an argument and do not read these holders.
     */
    val swatchProduct = MutableLiveData<ProductWithSwatches>()
    val singleProduct = MutableLiveData<SingleProduct>()
    val giftCardProduct = MutableLiveData<ProductWithGiftCard>()
    /**
     * Only this field gets a starting value; the others hold null until first set.
     */
    val selectedPincode = MutableLiveData<String>()
    // The product screen observes these: the image to scroll the pager to, and the messages shown
    // when no shade or no price can be added.
    val selectedImage = MutableLiveData<String>()
    val swatchError = MutableLiveData<String>()
    val priceError = MutableLiveData<String>()


    init {
        // Properties and init run in declaration order, so selectedPincode already exists here;
        // setValue must run on the main thread, so the ViewModel has to be created there.
        selectedPincode.value = ""
    }

}
