/*
 * Parcelable pair of status and failure reason strings.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class RecurringDetails (
    var status:String?,
    var failureReason:String?
):Parcelable {
    /**
     * Reads status and then failureReason, matching writeToParcel. writeString accepts null, so
     * these fields need no presence flags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(failureReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecurringDetails> {
        override fun createFromParcel(parcel: Parcel): RecurringDetails {
            return RecurringDetails(parcel)
        }

        override fun newArray(size: Int): Array<RecurringDetails?> {
            return arrayOfNulls(size)
        }
    }
}
