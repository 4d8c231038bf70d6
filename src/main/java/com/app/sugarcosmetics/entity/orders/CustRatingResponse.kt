/*
 * Wraps an optional CustomerReview as a SugarResponse that can be passed through an Android
 * Parcel. The review goes after a presence flag and is rebuilt by CustomerReview.CREATOR, so the
 * constructor and writeToParcel must read and write in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustRatingResponse(
    var resbody: CustomerReview?): SugarResponse(), Parcelable{
    /**
     * Reads the flag first, and only on a nonzero flag hands the remaining bytes to the review's
     * creator.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerReview.CREATOR.createFromParcel(parcel))

    override fun describeContents(): Int {
        return 0
    }

    // A leading int marks whether the value follows (1) or is null (0)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val resbody = this.resbody
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustRatingResponse> {
        override fun createFromParcel(parcel: Parcel): CustRatingResponse {
            return CustRatingResponse(parcel)
        }

        override fun newArray(size: Int): Array<CustRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
