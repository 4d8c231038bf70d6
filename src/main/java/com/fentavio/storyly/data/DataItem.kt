/*
 * Holds a key/value string pair that can be read from JSON or passed between Android components as
 * a Parcelable. A parcel carries the key, then the value, and CREATOR builds items back from it.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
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
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        key: String?,
        value: String?,
    ) : this(
        key = if ((seen and 1) == 0) throw MissingFieldException("key", "com.fentavio.storyly.data.StorylyDataItem") else key,
        value = if ((seen and 2) == 0) throw MissingFieldException("value", "com.fentavio.storyly.data.StorylyDataItem") else value,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints the StorylyDataItem name, the same name the deserialization constructor reports in
     * MissingFieldException.
     */
    override fun toString(): String {
        return "StorylyDataItem(key=$key, value=$value)"
    }

    /**
     * Both strings may be null, and reading back must follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR = DataItemCreator()
    }
}
