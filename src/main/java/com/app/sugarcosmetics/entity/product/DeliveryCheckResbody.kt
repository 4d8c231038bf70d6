/*
 * Response payload of a delivery check with two optional flags, isReviewEnabled and variants,
 * which are written to and read from a Parcel in that order.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class DeliveryCheckResbody(
    var isReviewEnabled : Boolean?,
    var variants : Boolean?
) : Parcelable {
    override fun writeToParcel(dest:Parcel, flags:Int) {
        // Each Boolean? takes one or two ints: null writes 0, true writes 1, 1, and false writes
        // 1, 0.
        if (isReviewEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isReviewEnabled!!) 1 else 0)
        }
        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(variants!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryCheckResbody> {
        override fun createFromParcel(parcel:Parcel): DeliveryCheckResbody {
            // Each argument reads the presence int and, only if it is non-zero, a second int in
            // which any non-zero value means true.
            return DeliveryCheckResbody(
                    parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 }
            )
        }

        override fun newArray(size:Int): Array<DeliveryCheckResbody?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

}
