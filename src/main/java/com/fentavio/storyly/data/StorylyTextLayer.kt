/*
 * Describes a positioned text layer and writes it to a Parcel. The mask-taking constructor turns
 * decoded values into a full layer: x, y, w and text are required and throw MissingFieldException
 * when their bit is clear, and every other property falls back to its declared default when its
 * bit is clear.
 */
package com.fentavio.storyly.data

import android.graphics.Color
import android.os.Parcel
import kotlinx.serialization.MissingFieldException

/**
 * For example, seen = 0xF keeps only x, y, w and text, giving null h and lineCount,
 * Poppins-Regular, white text, size 0, alignment 1, gravity 0, a transparent span and rotation 0.
 * Seen = 0x8F also keeps the decoded textColor.
 */
internal data class StorylyTextLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    var text: String,
    val h: Float? = null,
    val lineCount: Int? = null,
    val textFont: String = "Poppins-Regular",
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),
    val textSize: Int = 0,
    val textAlignment: Int = 1,
    val gravity: Int = 0,
    val textSpanColor: ColorWrapper = ColorWrapper(Color.TRANSPARENT),
    val rotation: Float = 0.0f
) : BaseLayer() {

    // Deserialization constructor: bits of seen tell which elements were read
    constructor(
        seen: Int,
        x: Float,
        y: Float,
        w: Float,
        text: String?,
        h: Float?,
        lineCount: Int?,
        textFont: String?,
        textColor: ColorWrapper?,
        textSize: Int,
        textAlignment: Int,
        gravity: Int,
        textSpanColor: ColorWrapper?,
        rotation: Float
    ) : this(
            if ((seen and 1) == 0) throw MissingFieldException("x", "com.fentavio.storyly.data.StorylyTextLayer") else x,
            if ((seen and 2) == 0) throw MissingFieldException("y", "com.fentavio.storyly.data.StorylyTextLayer") else y,
            if ((seen and 4) == 0) throw MissingFieldException("w", "com.fentavio.storyly.data.StorylyTextLayer") else w,
            if ((seen and 8) == 0) throw MissingFieldException("text", "com.fentavio.storyly.data.StorylyTextLayer") else text!!,
            if ((seen and 0x10) != 0) h else null,
            if ((seen and 0x20) != 0) lineCount else null,
            if ((seen and 0x40) != 0) textFont!! else "Poppins-Regular",
            if ((seen and 0x80) != 0) textColor!! else ColorWrapper(Color.WHITE),
            if ((seen and 0x100) != 0) textSize else 0,
            if ((seen and 0x200) != 0) textAlignment else 1,
            if ((seen and 0x400) != 0) gravity else 0,
            if ((seen and 0x800) != 0) textSpanColor!! else ColorWrapper(Color.TRANSPARENT),
            if ((seen and 0x1000) != 0) rotation else 0.0f
    )

    /**
     * The write order is fixed, and anything reading this parcel has to follow the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeFloat(x)
            writeFloat(y)
            writeFloat(w)
            writeString(text)
            // The nullable h and lineCount are each preceded by a 1 or 0 flag, so a reader knows
            // whether a value follows.
            if (h != null) {
                writeInt(1)
                writeFloat(h)
            } else {
                writeInt(0)
            }
            if (lineCount != null) {
                writeInt(1)
                writeInt(lineCount)
            } else {
                writeInt(0)
            }
            writeString(textFont)
            // Colors are written through ColorWrapper's own parcel writing.
            textColor.writeToParcel(this, 0)
            writeInt(textSize)
            writeInt(textAlignment)
            writeInt(gravity)
            textSpanColor.writeToParcel(this, 0)
            writeFloat(rotation)
        }
    }

    companion object {
        /**
         * Parcelable lookup uses this static CREATOR field.
         */
        @JvmField
        val CREATOR = StorylyTextLayerCreator()
    }
}
