/*
 * Wishlist request that also carries gift-card cart parameters, built on WishList with
 * moveToWishlist fixed at 1. Its own productId and variantId are passed to the parent constructor
 * as product_id and variant_id. The parcel carries only productId, variantId and cart, each behind
 * a 0/1 presence flag. CREATOR reads them back in that order, so an unparceled instance again gets
 * moveToWishlist 1 and a null isWishListed.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.wishlist.WishList

data class WishListGiftCard(
    var productId: Long?,
    var variantId: Long?,
    var cart : WishListProductWithGiftCardCartParam?
) : WishList(productId, variantId,1), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            productId.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeLong(it)
                }
            }
            variantId.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeLong(it)
                }
            }
            cart.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The cart writes itself into the same parcel right after its flag. Its data
                    // therefore sits inline and must be read by its own CREATOR at exactly this
                    // point.
                    it.writeToParcel(parcel, flags)
                }
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<WishListGiftCard> {
        override fun createFromParcel(parcel: Parcel): WishListGiftCard{
            parcel.run {
                return WishListGiftCard(
                    productId = if (readInt() == 0) null else readLong(),
                    variantId = if (readInt() == 0) null else readLong(),
                    cart = if (readInt() == 0) null else WishListProductWithGiftCardCartParam.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<WishListGiftCard?> {
            return arrayOfNulls(size)
        }
    }

}
