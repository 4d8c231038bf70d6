/*
 * Holds an optional CustomerRatingResBody as a parcelable SugarResponse. After a presence flag,
 * the body's own writeToParcel and CREATOR handle its contents.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustomerOrderRatingResponse(
    val resbody: CustomerRatingResBody?): SugarResponse(), Parcelable {
    /**
     * Reads the flag before delegating, so the body's creator starts at the first byte the body
     * wrote.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerRatingResBody.CREATOR.createFromParcel(parcel)) {
    }

    // A leading int marks whether the value follows (1) or is null (0)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because resbody is a val, Kotlin smart-casts it here without needing a local copy.
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerOrderRatingResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderRatingResponse {
            return CustomerOrderRatingResponse(parcel)
        }

        override fun newArray(size: Int): Array<CustomerOrderRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
