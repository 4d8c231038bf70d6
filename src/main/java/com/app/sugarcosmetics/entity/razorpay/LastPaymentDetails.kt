/*
 * Carries a customer id, a method string and a nested ChildrensForMethods between Android
 * components as a Parcelable. The Parcel constructor reads values by position, so it must mirror
 * the order and presence flags that writeToParcel uses.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class LastPaymentDetails(
    val customer_id: Long?,
    val method: String?,
    val childrensForMethods: ChildrensForMethods?
) : Parcelable {
    /**
     * Read order is flag, id if the flag is 1, method, flag, then the nested object. Any change
     * here must be matched in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) ChildrensForMethods.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    // Nullable values are preceded by a 0/1 flag telling whether a value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customer_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }
        parcel.writeString(method)
        if (childrensForMethods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the nested fields inline into this parcel, where the constructor's
            // createFromParcel reads them back.
            childrensForMethods.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): LastPaymentDetails {
            return LastPaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<LastPaymentDetails?> {
            return arrayOfNulls(size)
        }
    }

}
