/*
 * Exposes wishlist operations to the UI by delegating each call to a request object and returning
 * that object's LiveData. The request objects are the only state; each is built lazily on first
 * use and then reused for the ViewModel's lifetime. Adding an item takes one of four paths chosen
 * by item kind: gift card, kit, product with swatches or single product, each typed
 * LiveData<SugarResponse>. Fetch and remove have their own response types.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.request.WishListGiftCardRequest
import com.app.sugarcosmetics.request.WishListKitRequest
import com.app.sugarcosmetics.request.WishListSingleProductRequest
import com.app.sugarcosmetics.request.WishlistAddRequest
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListViewModel : ViewModel() {

    private val wishListRequest by lazy { WishListRequest() }
    private val fetchWishListRequest by lazy { GetWishListRequest() }
    private val removeWishListRequest by lazy { RemoveWishListRequest() }
    private val singleProductRequest by lazy { WishListSingleProductRequest() }
    /**
     * Swatch additions go through WishlistAddRequest, not a swatches-specific request class.
     */
    private val productSwatchesRequest by lazy { WishlistAddRequest() }
    private val giftCardRequest by lazy { WishListGiftCardRequest() }
    private val productKitRequest by lazy { WishListKitRequest() }

    /**
     * A null wishList is accepted and passed through to the request unchanged.
     */
    fun fetchWishList(wishList: WishList?): LiveData<WishListResponse> =
        wishListRequest.request(wishList)

    /**
     * Item listing takes a SugarRequest rather than a WishList.
     */
    fun fetchWishListItems(sugarRequest: SugarRequest): LiveData<GetWishListResponse> =
        fetchWishListRequest.request(sugarRequest)

    fun addGiftCard(wishList: WishListGiftCard): LiveData<SugarResponse> =
        giftCardRequest.request(wishList)

    fun addProductWithKit(wishList: WishListProductWithKit): LiveData<SugarResponse> =
        productKitRequest.request(wishList)

    fun addProductWithSwatches(wishList: WishListProductWithSwatches): LiveData<SugarResponse> =
        productSwatchesRequest.request(wishList)

    fun addSingleProduct(wishList: WishListSingleProduct): LiveData<SugarResponse> =
        singleProductRequest.request(wishList)

    /**
     * Removal uses the same WishList model as fetchWishList but must be non-null.
     */
    fun removeFromWishList(wishList: WishList): LiveData<RemoveWishListResponse> =
        removeWishListRequest.request(wishList)

}
