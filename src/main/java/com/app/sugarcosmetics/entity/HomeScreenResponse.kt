/*
 * Holds the home page sections in a hand-written Parcelable. The whole list goes through
 * writeValue as one value, and the parcel constructor reads that single value back with an
 * unchecked cast. The companion CREATOR is the object Android looks for when it recreates the
 * class from a Parcel.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.homeV2.Section

/**
 * Body of the older home page reply: its sections.
 */
data class HomeScreenResponse(
    var sections: ArrayList<Section>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(HomeScreenResponse::class.java.classLoader) as ArrayList<Section>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sections)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeScreenResponse> {
        override fun createFromParcel(parcel: Parcel): HomeScreenResponse {
            return HomeScreenResponse(parcel)
        }

        override fun newArray(size: Int): Array<HomeScreenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
