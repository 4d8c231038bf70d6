/*
 * Parcelable redirect target made of a handle string and an int type; writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.app.sugarcosmetics.entity.urlredirect

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    val handle: String,
    val type: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(handle)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Resbody> {
            override fun createFromParcel(parcel: Parcel): Resbody {
                // Reads fields in write order. handle was written non-null, so !! expects a string
                // and throws NullPointerException if the slot holds null.
                return Resbody(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Resbody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
