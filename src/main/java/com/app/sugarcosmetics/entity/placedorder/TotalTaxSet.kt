/*
 * Carries an order's total tax as an optional shop_money and presentment_money pair and makes it
 * Parcelable. Each value is flagged 0 or 1 and, if present, followed by its own fields. The Parcel
 * constructor reads shop_money before presentment_money, mirroring writeToParcel.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalTaxSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel)
    )

    /**
     * A present shop_money and a null presentment_money write 1, the shop fields, then 0. Keep
     * this order in step with the constructor.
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

    /**
     * Returns 0 since nothing here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalTaxSet> {
        override fun createFromParcel(parcel: Parcel): TotalTaxSet {
            return TotalTaxSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalTaxSet?> {
            return arrayOfNulls(size)
        }
    }
}
