/*
 * Title and message pair that parcels as two strings, title before msg. createFromParcel reads
 * them back in the same order, and either may be null.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class HtmlBody(var title:String?, var msg:String?) :Parcelable {
    companion object CREATOR : Parcelable.Creator<HtmlBody> {
        override fun createFromParcel(parcel: Parcel) = HtmlBody(parcel.readString(),parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<HtmlBody?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply{
            writeString(title)
            writeString(msg)
        }
    }
}
