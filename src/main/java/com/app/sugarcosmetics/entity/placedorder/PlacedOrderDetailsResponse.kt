/*
 * Makes a response holding an optional Resbody transferable through an Android Parcel by writing a
 * presence flag and then the nested object, which CREATOR rebuilds by reading the same sequence
 * back.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PlacedOrderDetailsResponse(
    val resbody: Resbody? = null
): SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag precedes the nested object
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

    companion object CREATOR : Parcelable.Creator<PlacedOrderDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): PlacedOrderDetailsResponse {
            // The flag must be read before Resbody's fields, in the order writeToParcel wrote
            // them, and a 0 yields a null resbody without reading anything further.
            return PlacedOrderDetailsResponse(
                if (parcel.readInt() == 0) null else Resbody.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlacedOrderDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
