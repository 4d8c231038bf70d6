/*
 * Holds the geometry and fill settings of an image layer, which kotlinx.serialization reads and
 * writeToParcel writes to a Parcel. The type property is derived at construction from whichever
 * fill field is set. The deserialization constructor replaces that type only when element 11 was
 * present in the input. x, y, w and h are required and throw MissingFieldException when absent,
 * while the other fields fall back to their declared defaults.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

@Serializable
internal data class StorylyImageLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    val contentMode: Int = 0,
    var imageUrl: String? = null,
    var imagePath: String? = null,
    val backgroundColor: ColorWrapper? = null,
    val gradientColors: List<ColorWrapper>? = null,
    val rotation: Float = 0f,
    val borderRadius: Int = 0
) : BaseLayer() {

    // Fill source, picked from the first of color, gradient or image path that is set
    var type: FillType = when {
        // The checks run in this order, so a set backgroundColor wins even when gradientColors or
        // imagePath is also present. An empty gradient list is non-null and still selects
        // Gradient. When none of the three is set the type is ImageUrl, even if imageUrl is null.
        backgroundColor != null -> FillType.Color
        gradientColors != null -> FillType.Gradient
        imagePath != null -> FillType.ImagePath
        else -> FillType.ImageUrl
    }
        /**
         * The private setter keeps code outside the class from changing type. Because type is
         * declared in the body, it is left out of equals, hashCode and copy, and copy derives it
         * again from the copied fields.
         */
        private set

    // Deserialization constructor: bit n of seen1 tells whether element n was read
    constructor(
        seen1: Int,
        x: Float?,
        y: Float?,
        w: Float?,
        h: Float?,
        contentMode: Int?,
        imageUrl: String?,
        imagePath: String?,
        backgroundColor: ColorWrapper?,
        gradientColors: List<ColorWrapper>?,
        rotation: Float?,
        borderRadius: Int?,
        imageSource: FillType?,
    ) : this(
        x = if ((seen1 and 1) == 0) throw MissingFieldException("x", "com.fentavio.storyly.data.StorylyImageLayer") else x!!,
        y = if ((seen1 and 2) == 0) throw MissingFieldException("y", "com.fentavio.storyly.data.StorylyImageLayer") else y!!,
        w = if ((seen1 and 4) == 0) throw MissingFieldException("w", "com.fentavio.storyly.data.StorylyImageLayer") else w!!,
        h = if ((seen1 and 8) == 0) throw MissingFieldException("h", "com.fentavio.storyly.data.StorylyImageLayer") else h!!,
        contentMode = if ((seen1 and 0x10) != 0) contentMode!! else 0,
        imageUrl = if ((seen1 and 0x20) != 0) imageUrl else null,
        imagePath = if ((seen1 and 0x40) != 0) imagePath else null,
        backgroundColor = if ((seen1 and 0x80) != 0) backgroundColor else null,
        gradientColors = if ((seen1 and 0x100) != 0) gradientColors else null,
        rotation = if ((seen1 and 0x200) != 0) rotation!! else 0f,
        borderRadius = if ((seen1 and 0x400) != 0) borderRadius!! else 0,
    ) {
        // When element 11 was absent, the type derived from the fields is kept.
        if ((seen1 and 0x800) != 0) this.type = imageSource!!
    }


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(x)
        writeFloat(y)
        writeFloat(w)
        writeFloat(h)
        writeInt(contentMode)
        // writeString accepts null, so both image strings go out without a presence flag.
        writeString(imageUrl)
        writeString(imagePath)
        if (backgroundColor != null) {
            writeInt(1)
            backgroundColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // The gradient is written as a presence flag, then the list size, then each color's data.
        // For two colors that is 1, 2 and the two colors, while a null list gives a lone 0.
        if (gradientColors != null) {
            writeInt(1)
            writeInt(gradientColors.size)
            for (gradientColor in gradientColors) gradientColor.writeToParcel(
                this,
                0
            )
        } else {
            writeInt(0)
        }
        // rotation and borderRadius come last, after the variable-length gradient block, so a
        // reader can find them only after it has consumed that block.
        writeFloat(rotation)
        writeInt(borderRadius)
    }

    companion object {
        @JvmField
        val CREATOR = StorylyImageLayerCreator()
    }
}
