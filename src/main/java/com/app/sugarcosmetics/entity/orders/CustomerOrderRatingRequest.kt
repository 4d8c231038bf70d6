/*
 * Carries an optional product id in a SugarRequest and lets it cross an Android Parcel, using a
 * presence flag so that a null id survives the round trip.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CustomerOrderRatingRequest(
    var product_id: Long?,) : SugarRequest(), Parcelable {
    /**
     * Mirrors writeToParcel: a 0 flag gives null and any other flag reads the long, so id 42
     * round-trips as int 1 followed by long 42.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong()) {
    }

    // A leading int marks whether the value follows (1) or is null (0)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val product_id = this.product_id
        if (product_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomerOrderRatingRequest> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderRatingRequest {
            return CustomerOrderRatingRequest(parcel)
        }

        override fun newArray(size: Int): Array<CustomerOrderRatingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
