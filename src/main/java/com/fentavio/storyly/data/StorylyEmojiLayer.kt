/*
 * Holds an emoji layer's codes, background color, payload, position and rotation, and carries it
 * through both kotlinx serialization and Android parcels. The secondary constructor turns a
 * bitmask of read elements into a required-field check and defaults. write skips values equal to
 * those defaults. writeToParcel fixes a field order that the parcel creator has to read back
 * identically.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Only emoji_codes is required; for example, a seen mask of 0x03 keeps the read codes and color
 * and leaves customPayload, x and y null and rotation at 0f.
 */
@Serializable
internal data class StorylyEmojiLayer(
    @SerialName("emoji_codes")
    val emojiCodes: List<String>,
    val backgroundColor: ColorWrapper = ColorWrapper(Color.WHITE),
    override val customPayload: String? = null,
    val x: Float? = null,
    val y: Float? = null,
    val rotation: Float = 0.0f,
) : BaseLayer(), Parcelable {
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        emojiCodes: List<String>?,
        backgroundColor: ColorWrapper?,
        customPayload: String?,
        x: Float?,
        y: Float?,
        rotation: Float?,
    ) : this(
        emojiCodes = if ((seen and 1) == 0) throw MissingFieldException("emoji_codes", "com.fentavio.storyly.data.StorylyEmojiLayer") else emojiCodes!!,
        backgroundColor = if ((seen and 2) != 0) backgroundColor!! else ColorWrapper(Color.WHITE),
        customPayload = if ((seen and 4) != 0) customPayload else null,
        x = if ((seen and 8) != 0) x else null,
        y = if ((seen and 0x10) != 0) y else null,
        rotation = if ((seen and 0x20) != 0) rotation!! else 0.0f,
    )

    /**
     * x and y are each written as an int flag, 1 followed by the float when set and 0 alone when
     * null, so a reader can tell null from 0f; customPayload goes through writeString, which
     * accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(emojiCodes)
        backgroundColor.writeToParcel(parcel, 0)
        parcel.writeString(customPayload)
        if (x != null) {
            parcel.writeInt(1)
            parcel.writeFloat(x)
        } else {
            parcel.writeInt(0)
        }
        if (y != null) {
            parcel.writeInt(1)
            parcel.writeFloat(y)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeFloat(rotation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorylyEmojiLayer> = StorylyEmojiLayerCreator() as Parcelable.Creator<StorylyEmojiLayer>

        /**
         * Writes elements at the same indices the deserialization constructor's bits use. A value
         * equal to its default, such as a white background, a null x or rotation 0f, is written
         * only when shouldEncodeElementDefault asks for it.
         */
        @JvmStatic
        fun write(self: StorylyEmojiLayer, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(serialDesc, 0, ListSerializer(String.serializer()), self.emojiCodes)
            if ((self.backgroundColor != ColorWrapper(Color.WHITE)) || output.shouldEncodeElementDefault(serialDesc, 1)) output.encodeSerializableElement(serialDesc, 1, ColorWrapper.Companion, self.backgroundColor)
            if (self.customPayload != null || output.shouldEncodeElementDefault(serialDesc, 2)) output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.customPayload)
            if (self.x != null || output.shouldEncodeElementDefault(serialDesc, 3)) output.encodeNullableSerializableElement(serialDesc, 3, Float.serializer(), self.x)
            if (self.y != null || output.shouldEncodeElementDefault(serialDesc, 4)) output.encodeNullableSerializableElement(serialDesc, 4, Float.serializer(), self.y)
            if (self.rotation != 0.0f || output.shouldEncodeElementDefault(serialDesc, 5)) output.encodeFloatElement(serialDesc, 5, self.rotation)
        }
    }
}
