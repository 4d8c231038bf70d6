package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.storyly.StoryComponent
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The common type of a story layer (text, image, emoji, poll, ...). The base holds no fields, so
 * its serial form and its parcel are empty; each layer class writes its own fields.
 */
internal open class BaseLayer : Parcelable {
    /** The layer's custom payload, given back to the host with its interaction events. */
    open val customPayload: String? get() = null

    open fun toStoryComponent(index: Int): StoryComponent = StoryComponent(null, customPayload)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        /** The base has no elements to write. */
        @JvmStatic
        fun writeSelf(self: BaseLayer, output: CompositeEncoder, serialDesc: SerialDescriptor) = Unit
    }
}
