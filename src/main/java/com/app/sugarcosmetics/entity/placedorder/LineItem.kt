/*
 * Carries one order line (variant ID, quantity, image, price) so Android can pass it between
 * components in a Parcel. Each nullable number is written after an int flag, 1 when present and 0
 * when null. createFromParcel must read fields back in exactly the order writeToParcel wrote them.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class LineItem(
    val variant_id: Long? = null,
    val quantity: Int? = null,
    val image: String? = null,
    val price: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // A null variant_id writes only the 0 flag and no long, so the reader checks the flag
        // first. Reading a long anyway would shift every later field.
        variant_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(image)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineItem> {
        override fun createFromParcel(parcel: Parcel): LineItem {
            val variant_id = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val quantity = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            // The two strings are read in argument order, image then price, matching the write
            // order.
            return LineItem(variant_id, quantity, parcel.readString(), parcel.readString())
        }
        override fun newArray(size: Int): Array<LineItem?> {
            return arrayOfNulls(size)
        }
    }
}
