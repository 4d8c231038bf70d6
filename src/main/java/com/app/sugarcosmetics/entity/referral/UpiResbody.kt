/*
 * Holds one UPI string and makes it Parcelable by hand, so the parcel constructor must read fields
 * in the same order that writeToParcel writes them.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcel
import android.os.Parcelable

data class UpiResbody (
    var upi : String
) : Parcelable{
    /**
     * If the parcel yields null here, the cast to String throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upi)
    }

    companion object CREATOR : Parcelable.Creator<UpiResbody> {
        override fun createFromParcel(parcel: Parcel): UpiResbody {
            return UpiResbody(parcel)
        }

        override fun newArray(size: Int): Array<UpiResbody?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
