/*
 * Holds a Value and Type string pair and parcels them as two strings in that order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

data class Help(
    val Value: String,
    val Type:String
):Parcelable{
    /**
     * Both reads use !!, so a parcel holding null strings throws NullPointerException.
     * writeToParcel writes only non-null properties, so its own output reads back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
        parcel.writeString(Type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Help> {
        override fun createFromParcel(parcel: Parcel): Help {
            return Help(parcel)
        }

        override fun newArray(size: Int): Array<Help?> {
            return arrayOfNulls(size)
        }
    }

}
