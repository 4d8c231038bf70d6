/*
 * Pairs an optional customer id with optional cart data and makes the pair Parcelable, writing
 * each value after an int presence flag.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    val customer_id: Long? = null,
    val cartData:CartData?=null
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() != 0) CartData.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * CartData writes itself inline after its flag, and the constructor reads it back through
     * CartData.CREATOR from the same position, so both sides must stay in step. A null cart writes
     * only the 0 flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customer_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }
        if (cartData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cartData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            return Resbody(parcel)
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
