/*
 * Pairs shop and presentment money and writes both into a Parcel, each prefixed by its own 1 or 0
 * presence flag, so the reader can skip an absent object without shifting the fields that follow.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested object is preceded by a presence flag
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

    companion object CREATOR : Parcelable.Creator<PriceSet> {
        override fun createFromParcel(parcel: Parcel): PriceSet {
            // Reads shop_money's flag and body before presentment_money's flag, matching the write
            // order; the second check tests != 0 with the branches swapped, which behaves the same
            // as the first.
            return PriceSet(
                if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
