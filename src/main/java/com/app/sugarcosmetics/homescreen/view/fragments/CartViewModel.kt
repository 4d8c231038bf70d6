/*
 * Gives the cart screen one method per shop call. Each method hands its argument to its own
 * request object and returns that object's LiveData unchanged, which may be null. The class holds
 * no cart data; its only state is the request objects. Each is built on the first call of its
 * method and reused by every later call of that method for as long as the ViewModel lives. Callers
 * observe the returned LiveData themselves, and no call has to come before another.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.network.product.SingleProductCartLoader
import com.app.sugarcosmetics.network.product.SwatchesCartLoader
import com.app.sugarcosmetics.paymentscreen.PaymentRepository
import com.app.sugarcosmetics.request.CartQuantityRequest
import com.app.sugarcosmetics.request.DiscountCartRequest2
import com.app.sugarcosmetics.request.GiftCardCartRequest
import com.app.sugarcosmetics.request.GiftWithProductsRequest
import com.app.sugarcosmetics.request.KitCartRequest
import com.app.sugarcosmetics.request.ProductGiftCardRequest
import com.app.sugarcosmetics.request.ProductKitRequest
import com.app.sugarcosmetics.request.ProductSwatchesCartRequest
import com.app.sugarcosmetics.request.ProductSwatchesUpdateRequest
import com.app.sugarcosmetics.request.RemoveGwpRequest
import com.app.sugarcosmetics.request.RemoveOosRequest
import com.app.sugarcosmetics.request.RemoveOosRequest2
import com.app.sugarcosmetics.request.SingleProductCartRequest
import com.app.sugarcosmetics.request.SingleProductRemoveRequest
import com.app.sugarcosmetics.request.WishListGiftCardRequest
import com.app.sugarcosmetics.request.WishListKitRequest
import com.app.sugarcosmetics.request.WishListSingleProductRequest
import com.app.sugarcosmetics.request.WishlistAddRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The cart tab's calls to the shop: load the cart, change or remove a line of each product kind,
 * coupons, free gifts, out-of-stock clean-up, moving lines to the wishlist, adding upsell products
 * and the Paytm checksum check. Each call returns the request's own LiveData; every request
 * object is made on first use and kept.
 */
class CartViewModel : ViewModel() {

    /**
     * Only getCartDetail uses this. Like every field below, it is built by Kotlin's default
     * synchronized lazy on first access, so a kind of call that never happens never creates its
     * request object.
     */
    private val cartRequest by lazy { CartQuantityRequest() }

    /**
     * The update group: each field serves the update method of the same product kind. The class
     * names here and in the remove group cross over (this one is SingleProductRemoveRequest, the
     * remove group's is SingleProductCartRequest), so pair fields with methods by field name, not
     * class name.
     */
    private val singleProductUpdateRequest by lazy { SingleProductRemoveRequest() }
    private val swatchesUpdateRequest by lazy { ProductSwatchesUpdateRequest() }
    private val kitUpdateRequest by lazy { KitCartRequest() }
    private val giftCardUpdateRequest by lazy { GiftCardCartRequest() }

    /**
     * The remove group, one field per remove method. These take the same parameter types as the
     * update group, so only the method the caller picks decides which request object gets the
     * product.
     */
    private val singleProductRemoveRequest by lazy { SingleProductCartRequest() }
    private val swatchesRemoveRequest by lazy { ProductSwatchesCartRequest() }
    private val kitRemoveRequest by lazy { ProductKitRequest() }
    private val giftCardRemoveRequest by lazy { ProductGiftCardRequest() }

    /**
     * Coupon removal and the two free-gift calls. removeGWPProduct takes its own RemoveGWPProduct
     * body rather than one of the four product kinds.
     */
    private val removeCouponRequest by lazy { DiscountCartRequest2() }
    private val applyGwpRequest by lazy { GiftWithProductsRequest() }
    private val removeGwpRequest by lazy { RemoveGwpRequest() }

    /**
     * Both out-of-stock calls take the same RemoveOOS body. This field backs removeOutOfStock and
     * the next backs removeOosProduct, so one RemoveOOS value can be passed to either call.
     */
    private val oosToWishListRequest by lazy { RemoveOosRequest() }
    private val removeOosRequest by lazy { RemoveOosRequest2() }

    /**
     * The wishlist moves return a plain SugarResponse rather than a CartDetailResponse. A caller
     * gets no refreshed cart from them; getCartDetail is the call that returns the cart.
     */
    private val wishListSingleProductRequest by lazy { WishListSingleProductRequest() }
    private val wishListSwatchesRequest by lazy { WishlistAddRequest() }
    private val wishListKitRequest by lazy { WishListKitRequest() }
    private val wishListGiftCardRequest by lazy { WishListGiftCardRequest() }

    /**
     * Upsell adds answer with ProductAddToCartResponse, not the cart, and only single products and
     * products with swatches have an add call here.
     */
    private val singleProductAddRequest by lazy { SingleProductCartLoader() }
    private val swatchesAddRequest by lazy { SwatchesCartLoader() }

    /**
     * Touched only when verifyChecksum gets a non-null response. With null, the let block is
     * skipped, null is returned, and PaymentRepository is never built.
     */
    private val checksumVerifyRequest by lazy { PaymentRepository() }

    // cart/getCartV2
    fun getCartDetail(cartQuantity: CartQuantity): LiveData<CartDetailResponse>? =
        cartRequest.request(cartQuantity)

    // cart/updateItemInCartV2, one per product kind
    fun updateSingleProduct(product: SingleProduct): LiveData<CartDetailResponse>? =
        singleProductUpdateRequest.request(product)

    fun updateSwatches(product: ProductWithSwatches): LiveData<CartDetailResponse>? =
        swatchesUpdateRequest.request(product)

    fun updateKit(product: ProductWithKit): LiveData<CartDetailResponse>? =
        kitUpdateRequest.request(product)

    fun updateGiftCard(product: ProductWithGiftCard): LiveData<CartDetailResponse>? =
        giftCardUpdateRequest.request(product)

    // cart/removeItemFromCartV2, one per product kind
    fun removeSingleProduct(product: SingleProduct): LiveData<CartDetailResponse>? =
        singleProductRemoveRequest.request(product)

    /**
     * Takes the same ProductWithSwatches as updateSwatches; calling this instead of updateSwatches
     * is the only thing that sends the product to the remove request.
     */
    fun removeProductWithSwatches(product: ProductWithSwatches): LiveData<CartDetailResponse>? =
        swatchesRemoveRequest.request(product)

    fun removeProductWithKit(product: ProductWithKit): LiveData<CartDetailResponse>? =
        kitRemoveRequest.request(product)

    fun removeGiftCard(product: ProductWithGiftCard): LiveData<CartDetailResponse>? =
        giftCardRemoveRequest.request(product)

    // cart/removedPromotionCodeV2
    fun removeCouponCode(discount: Discount): LiveData<CartDetailResponse>? =
        removeCouponRequest.request(discount)

    // cart/applygwpoffer
    fun applyForGwp(products: GiftWithProducts): LiveData<CartDetailResponse>? =
        applyGwpRequest.request(products)

    // cart/removeItemFromCartV2 with the free gift's body
    fun removeGWPProduct(product: RemoveGWPProduct): LiveData<CartDetailResponse>? =
        removeGwpRequest.request(product)

    // wishlist/addMultipleItemsToWishlist: the out-of-stock lines go to the wishlist
    fun removeOutOfStock(oos: RemoveOOS): LiveData<CartDetailResponse>? =
        oosToWishListRequest.request(oos)

    // cart/removeMultipleProductsFromCart
    fun removeOosProduct(oos: RemoveOOS): LiveData<CartDetailResponse>? =
        removeOosRequest.request(oos)

    // wishlist/addWishlist, one per product kind
    fun moveSingleProductToWishList(product: WishListSingleProduct): LiveData<SugarResponse>? =
        wishListSingleProductRequest.request(product)

    fun moveProductWithSwatchesToWishList(product: WishListProductWithSwatches): LiveData<SugarResponse>? =
        wishListSwatchesRequest.request(product)

    fun moveKitToWishList(product: WishListProductWithKit): LiveData<SugarResponse>? =
        wishListKitRequest.request(product)

    fun moveGiftCardToWishList(card: WishListGiftCard): LiveData<SugarResponse>? =
        wishListGiftCardRequest.request(card)

    // cart/addItemToCartV2 (upsell products)
    fun addSingleProductToCart(product: SingleProduct): LiveData<ProductAddToCartResponse>? =
        singleProductAddRequest.request(product)

    /**
     * Example: the first call builds SwatchesCartLoader and every later call reuses that same
     * instance.
     */
    fun addProductWithSwatchesToCart(product: ProductWithSwatches): LiveData<ProductAddToCartResponse>? =
        swatchesAddRequest.request(product)

    // payments/v2/verifyChecksumPaytm; no response means nothing to verify
    fun verifyChecksum(response: PaytmResponse?): LiveData<PlacedOrderDetailsResponse>? =
        response?.let { checksumVerifyRequest.request(it) }
}
