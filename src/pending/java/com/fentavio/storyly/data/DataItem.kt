package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Data item
 */
@Serializable
internal data class DataItem(
    val key: String?,
    val value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "StorylyDataItem(key=$key, value=$value)"
    }

    /**
     * Key, then value, and either may be null; CREATOR must read them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = KeyValueCreator()
    }
}
