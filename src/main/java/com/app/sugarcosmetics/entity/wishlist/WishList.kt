/*
 * Wishlist request body that can also be passed between Android components as a Parcel.
 * writeToParcel stores each nullable field as a presence flag, 0 or 1, followed by the value only
 * when present. CREATOR reads the fields back in the same order, so both sides must change
 * together. isWishListed is marked @Transient but still travels through the parcel.
 */
package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Entity Class for WishList Add and Remove as Request Body
 */
open class WishList(
    open var product_id: Long? = null,
    open var variant_id: Long? = null,
    open var moveToWishlist: Int? = 0,
    @Transient
    var isWishListed: Boolean? = null
) : SugarRequest() {

    /**
     * Field order here must match the reads in CREATOR.createFromParcel; for example, product_id
     * 42 with a null variant_id is written as 1, 42L, 0, and then the remaining flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            product_id.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeLong(it)
                }
            }
            variant_id.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeLong(it)
                }
            }
            moveToWishlist.let{
                if(it == null) writeInt(0)
                else{
                    writeInt(1)
                    writeInt(it)
                }
            }
            isWishListed.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The Boolean goes in as an Int, 1 for true and 0 for false, because Parcel is
                    // written here with writeInt.
                    writeInt(if (it) 1 else 0)
                }
            }
        }
    }

    override fun toString(): String {
        // Only customer_id, which comes from SugarRequest, and product_id are shown; variant_id
        // and the flags are left out.
        return "Customer Id : $customer_id\tProduct Id : $product_id"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WishList> {
            override fun createFromParcel(parcel: Parcel): WishList {

                return parcel.run {
                    // Named arguments are evaluated in the order written, which matches the write
                    // order. Each one reads its flag first, so a 0 skips the value read and leaves
                    // that field null.
                    WishList(
                        product_id = if (readInt() == 0) null else readLong(),
                        variant_id = if (readInt() == 0) null else readLong(),
                        moveToWishlist = if (readInt() == 0) null else readInt(),
                        isWishListed = if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<WishList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
