/*
 * Holds a line item's image URL, title, price, quantity, name and ID, and can travel in a Parcel.
 * Strings are written directly. Each nullable number (price, quantity, id) is preceded by an int
 * flag: 1 when present, 0 when null. createFromParcel mirrors writeToParcel field by field, so
 * both sides must change together.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class LineItems(
    val image_url: String?,
    val title: String?,
    val price: Double?,
    val quantity: Long?,
    val name: String?,
    val id: Long?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {

        parcel.writeString(image_url)
        parcel.writeString(title)
        // For example, price 0.0 writes 1 then 0.0, but a null price writes only 0, so zero and
        // null stay distinct.
        price?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it) }
            ?: parcel.writeInt(0)
        quantity?.let {parcel.writeInt(1)
            parcel.writeLong(it)  }
            ?: parcel.writeInt(0)
        parcel.writeString(name)
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

    }

    companion object CREATOR : Parcelable.Creator<LineItems> {
        override fun createFromParcel(parcel: Parcel): LineItems {
            // Kotlin evaluates arguments left to right, so each read here runs in the same order
            // the fields were written.
            return LineItems(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
            )
        }

        /**
         * Called by the framework to allocate typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<LineItems?> {
            return arrayOfNulls(size)
        }
    }
}
