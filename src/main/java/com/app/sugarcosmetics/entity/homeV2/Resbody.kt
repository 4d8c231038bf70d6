package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable

/**
 * Body of the home page reply: its sections.
 */
data class Resbody(
    var sections: ArrayList<Section>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Section>?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sections)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            return Resbody(parcel)
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
