/*
 * Holds an optional CustomerReview and makes it parcelable, writing a presence flag before the
 * review's own data so the constructor can tell null from a stored review.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.review.CustomerReview

/**
 * The null default gives a no-argument constructor, so an empty body can be built before any
 * review exists.
 */
data class CustomerRatingResBody(
    var customerReview: CustomerReview? = null) : Parcelable{
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerReview.CREATOR.createFromParcel(parcel)) {
    }

    // A leading int marks whether the value follows (1) or is null (0)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var to a local lets Kotlin smart-cast it, since the property could change
        // between the null check and the write.
        val customerReview = this.customerReview
        if (customerReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerReview.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerRatingResBody> {
        override fun createFromParcel(parcel: Parcel): CustomerRatingResBody {
            return CustomerRatingResBody(parcel)
        }

        override fun newArray(size: Int): Array<CustomerRatingResBody?> {
            return arrayOfNulls(size)
        }
    }
}
