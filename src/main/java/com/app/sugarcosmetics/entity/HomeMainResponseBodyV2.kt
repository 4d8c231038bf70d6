/*
 * Response wrapper extending SugarResponse that holds an optional Resbody and an optional UI
 * status, with Parcel support. Each nullable field is written as an int presence flag followed by
 * its data, and the Parcel constructor reads the same flags in the same order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class HomeMainResponseBodyV2(
    val resbody: Resbody? = null,
    var statusForUI: Constants.Status?=null,
    ) : SugarResponse(), Parcelable {

    /**
     * A flag of 0 yields null without reading further. Otherwise Resbody is read through its own
     * CREATOR, and the status is rebuilt from its stored name.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Resbody.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Constants.Status.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
        // The status is stored as the enum constant's name, so valueOf needs an exact match and
        // throws IllegalArgumentException for an unknown name.
        if (statusForUI == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(statusForUI?.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeMainResponseBodyV2> {
        override fun createFromParcel(parcel: Parcel): HomeMainResponseBodyV2 {
            return HomeMainResponseBodyV2(parcel)
        }

        override fun newArray(size: Int): Array<HomeMainResponseBodyV2?> {
            return arrayOfNulls(size)
        }
    }

}
