/*
 * Holds a video's width, height and URL and writes them to a Parcel in that order, so
 * createFromParcel must read two ints, then the string.
 */
package com.velsalin.fireworklibrary.models

import android.os.Parcel
import android.os.Parcelable

data class VideoFile(
    val width: Int,
    val height: Int,
    val fileUrl: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(width)
        writeInt(height)
        writeString(fileUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoFile> {
        /**
         * The !! throws a NullPointerException if the parcel yields a null string.
         */
        override fun createFromParcel(parcel: Parcel) = VideoFile(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<VideoFile?>(size)
    }
}
