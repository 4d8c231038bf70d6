/*
 * Stores a discounts total as an optional shop_money and presentment_money pair that can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor share a
 * fixed layout: a flag, then shop_money if present, then a flag, then presentment_money if
 * present.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalDiscountsSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel)
    )

    /**
     * Both null gives just 0, 0. Any field added to the class must be added here and in the
     * constructor at the same position.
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
     * Rebuilds instances through the Parcel constructor, and newArray gives Android an empty array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TotalDiscountsSet> {
        override fun createFromParcel(parcel: Parcel): TotalDiscountsSet {
            return TotalDiscountsSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalDiscountsSet?> {
            return arrayOfNulls(size)
        }
    }
}
