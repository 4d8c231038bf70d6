/*
 * Holds a template source string and a maximum story count, serialized through
 * StorylyTemplateItemSerializer and parceled as the string followed by the int.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Storyly template item
 *
 * @param source template source
 * @param maxStoryCount max story count in template
 */
@kotlinx.serialization.Serializable(with = StorylyTemplateItemSerializer::class)
internal data class StorylyTemplateItem(
    val source: String,

    val maxStoryCount: Int,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeInt(maxStoryCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorylyTemplateItem> = StorylyTemplateItemCreator() as Parcelable.Creator<StorylyTemplateItem>
    }
}
