/*
 * Holds an optional amount and a currency code, and writes them to a Parcel as presence flag,
 * double, then string, which CREATOR reads back in exactly that order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PresentmentMoney(
    val amount: Double?,
    val currency_code: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag precedes the amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        parcel.writeString(currency_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresentmentMoney> {
        override fun createFromParcel(parcel: Parcel): PresentmentMoney {
            // Kotlin evaluates constructor arguments left to right, so the flag and the double are
            // read before the string, and a 0 flag skips readDouble entirely.
            return PresentmentMoney(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PresentmentMoney?> {
            return arrayOfNulls(size)
        }
    }
}
