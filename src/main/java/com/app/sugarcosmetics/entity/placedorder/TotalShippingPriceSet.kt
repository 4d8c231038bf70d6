/*
 * Wraps a shipping total that has only a shop_money value, defaulting to null, and lets it pass
 * through an Android Parcel. One flag precedes the value on both write and read.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalShippingPriceSet(
    val shop_money: ShopMoney? = null
) : Parcelable {
    // The value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel)
    )

    /**
     * Writes 0 alone when shop_money is null, or 1 followed by the shop fields, matching the
     * single read in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this to recreate instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<TotalShippingPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalShippingPriceSet {
            return TotalShippingPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalShippingPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
