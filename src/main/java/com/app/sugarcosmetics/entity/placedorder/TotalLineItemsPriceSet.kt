/*
 * Keeps the total of an order's line-item prices as an optional shop_money and presentment_money
 * pair and makes it Parcelable. Each value is written as a presence flag plus, when present, its
 * own fields. The Parcel constructor consumes them in the same sequence, so both sides must change
 * together.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalLineItemsPriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel)
    )

    /**
     * Both present writes 1, the shop fields, 1, the presentment fields. Each nested object
     * handles its own layout using the same flags.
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
     * No file descriptors are flattened, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalLineItemsPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalLineItemsPriceSet {
            return TotalLineItemsPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalLineItemsPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
