/*
 * Open Parcelable holder for one nullable url string, written to and read back from the parcel as
 * a single string.
 */
package com.app.sugarcosmetics.entity.urlredirect

import android.os.Parcel
import android.os.Parcelable

open class Url(var url: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                // A null from readString is kept as is, and CREATOR always builds a plain Url,
                // never a subclass.
                return Url(parcel.readString())
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }
    }
}
