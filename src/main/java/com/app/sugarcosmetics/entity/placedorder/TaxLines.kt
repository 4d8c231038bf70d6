/*
 * Holds one tax line of a placed order (title, price, rate and a nested price set) so it can
 * travel inside an Android Parcel. A Parcel is read back by position with no field names, so
 * writeToParcel and the Parcel constructor must visit title, price, rate and price_set in the same
 * order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TaxLines(
    val title: String?,
    val price: Double?,
    val rate: Double?,
    val price_set: PriceSet?
) : Parcelable {
    // Each nullable value after the title is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else PriceSet.CREATOR.createFromParcel(parcel)
    )

    /**
     * A null price with an 18.0 rate writes 0, then 1, then 18.0. writeString copes with a null
     * title without needing a flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (rate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rate)
        }
        if (price_set == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested set writes its fields inline right after the flag, where PriceSet.CREATOR
            // expects to find them.
            price_set.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<TaxLines> {
        override fun createFromParcel(parcel: Parcel): TaxLines {
            return TaxLines(parcel)
        }

        override fun newArray(size: Int): Array<TaxLines?> {
            return arrayOfNulls(size)
        }
    }
}
