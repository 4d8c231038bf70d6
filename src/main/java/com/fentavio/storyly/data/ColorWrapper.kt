package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A colour as an ARGB int. Read from a colour string ("#RRGGBB"); the companion is its
 * serializer, so ColorWrapper and ColorWrapper.nullable stand where a serializer is expected.
 * The parcel holds the int alone.
 */
@Serializable(with = ColorWrapperSerializer::class)
data class ColorWrapper(val color: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
    }

    companion object : KSerializer<ColorWrapper> by ColorWrapperSerializer {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorWrapper> {
            override fun createFromParcel(parcel: Parcel) = ColorWrapper(parcel.readInt())
            override fun newArray(size: Int): Array<ColorWrapper?> = arrayOfNulls(size)
        }
    }
}
