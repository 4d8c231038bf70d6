/*
 * Poster image metadata read from JSON by Gson and passed between components as a Parcelable; all
 * five fields are nullable strings.
 */
package com.velsalin.fireworklibrary.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Poster(
    @SerializedName("aspect_ratio") private val ratio: String?,
    val format: String?,
    val id: String?,
    val url: String?,
    @SerializedName("video_poster_type") private val posterType: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(ratio)
            writeString(format)
            writeString(id)
            writeString(url)
            writeString(posterType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poster> = object : Parcelable.Creator<Poster> {
            // Reads the strings in the same order writeToParcel writes them: ratio, format, id,
            // url, posterType.
            override fun createFromParcel(source: Parcel): Poster =
                Poster(
                    ratio = source.readString(),
                    format = source.readString(),
                    id = source.readString(),
                    url = source.readString(),
                    posterType = source.readString()
                )

            override fun newArray(size: Int): Array<Poster?> = arrayOfNulls(size)
        }
    }
}
