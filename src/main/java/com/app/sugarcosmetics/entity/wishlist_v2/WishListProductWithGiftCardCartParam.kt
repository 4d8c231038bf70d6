package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard

/**
 * Cart line of a gift card moved to the wishlist.
 */
data class WishListProductWithGiftCardCartParam(
    var quantity: Int? = null,
    var sugar_product_type: Int? = null,
    var product_options_giftcard: ProductOptionsGiftCard? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(WishListProductWithGiftCardCartParam::class.java.classLoader) as Int?,
        parcel.readValue(WishListProductWithGiftCardCartParam::class.java.classLoader) as Int?,
        parcel.readValue(WishListProductWithGiftCardCartParam::class.java.classLoader) as ProductOptionsGiftCard?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(quantity)
        parcel.writeValue(sugar_product_type)
        parcel.writeValue(product_options_giftcard)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListProductWithGiftCardCartParam> {
        override fun createFromParcel(parcel: Parcel): WishListProductWithGiftCardCartParam {
            return WishListProductWithGiftCardCartParam(parcel)
        }

        override fun newArray(size: Int): Array<WishListProductWithGiftCardCartParam?> {
            return arrayOfNulls(size)
        }
    }
}
