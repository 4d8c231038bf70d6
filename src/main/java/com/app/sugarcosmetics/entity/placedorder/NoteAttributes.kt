/*
 * Parcelable name-value pair with mutable fields. writeToParcel writes name then value as strings,
 * and createFromParcel reads them back in that same order. Changing the order on only one side
 * would swap the two fields.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class NoteAttributes(
    var name: String?,
    var value: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flag: Int) {

        parcel.writeString(name)
        parcel.writeString(value)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteAttributes> {
        override fun createFromParcel(parcel: Parcel): NoteAttributes {
            // Null strings come back as null, so null fields survive the round trip.
            return NoteAttributes(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NoteAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
