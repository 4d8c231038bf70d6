/*
 * Parcelable holder of a creator's avatar URL, name, URL, username and id, all nullable, so it can
 * travel between Android components in a Parcel.
 */
package com.velsalin.fireworklibrary.models

import android.os.Parcel
import android.os.Parcelable

data class Creator(
    private val avatar_url: String?,
    private val name: String?,
    private val url: String?,
    private val username: String?,
    private val id: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(avatar_url)
        writeString(name)
        writeString(url)
        writeString(username)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Creator> = object : Parcelable.Creator<Creator> {
            // Reads the five strings back in the order writeToParcel wrote them; changing either
            // order would put values into the wrong fields.
            override fun createFromParcel(source: Parcel): Creator = Creator(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Creator?> = arrayOfNulls(size)
        }
    }
}
