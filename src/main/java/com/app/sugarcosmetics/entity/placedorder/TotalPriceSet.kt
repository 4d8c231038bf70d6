/*
 * Holds an order's total price as an optional shop_money and presentment_money pair and serialises
 * it to an Android Parcel. The Parcel constructor reads back exactly what writeToParcel wrote. It
 * takes a flag and then shop_money, then a flag and then presentment_money, with no field names,
 * so order is the only link.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalPriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel)
    )

    /**
     * With only presentment_money set, this writes 0, then 1, then the presentment fields.
     * Reordering the blocks breaks every parcel in transit.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, flags)
        }
        if (presentment_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            presentment_money.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Android to recreate instances from a Parcel or to allocate arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<TotalPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalPriceSet {
            return TotalPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
