/*
 * Describes a rating layer of a story. It has a required title, theme, x/y position and
 * emoji_code, plus counters, scale, rotation, title and font settings, optional colours and a
 * custom payload. JSON is read through the mask constructor, where bit n of seen marks element n
 * in declaration order. It is written to a Parcel field by field, with a 1/0 presence flag before
 * each nullable colour. Reading a parcel back has to follow the same order.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults here match the fallbacks in the mask constructor, so change them together. With
 * seen = 0x1F only the five required bits are set, so average and answerCount become 0, sdkScale
 * and rotation 0f, hasTitle true, and the fonts become the Poppins names. With seen = 0x0F,
 * emoji_code is missing and MissingFieldException is thrown. A font whose bit is set but whose
 * value is null stays null.
 */
@Serializable
internal data class RatingLayer(
    val title: String,
    val theme: String,

    val x: Float,
    val y: Float,

    @SerialName("emoji_code")
    val emojiCode: String,

    val average: Int = 0,
    val answerCount: Int = 0,

    val sdkScale: Float = 0f,
    val rotation: Float = 0f,

    val hasTitle: Boolean = true,
    val ratingTitleFont: String? = "Poppins-Bold",
    val avgFont: String? = "Poppins-Regular",

    val backgroundColor: ColorWrapper? = null,
    val ratingTitleColor: ColorWrapper? = null,
    val sliderColor: ColorWrapper? = null,
    val sliderBackgroundColor: ColorWrapper? = null,
    val ratingBorderColor: ColorWrapper? = null,

    override val customPayload: String? = null
) : BaseLayer() {
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        title: String?,
        theme: String?,
        x: Float?,
        y: Float?,
        emojiCode: String?,
        average: Int?,
        answerCount: Int?,
        sdkScale: Float?,
        rotation: Float?,
        hasTitle: Boolean?,
        ratingTitleFont: String?,
        avgFont: String?,
        backgroundColor: ColorWrapper?,
        ratingTitleColor: ColorWrapper?,
        sliderColor: ColorWrapper?,
        sliderBackgroundColor: ColorWrapper?,
        ratingBorderColor: ColorWrapper?,
        customPayload: String?,
    ) : this(
        title = if ((seen and 1) == 0) throw MissingFieldException("title", "com.fentavio.storyly.data.StorylyRatingLayer") else title!!,
        theme = if ((seen and 2) == 0) throw MissingFieldException("theme", "com.fentavio.storyly.data.StorylyRatingLayer") else theme!!,
        x = if ((seen and 4) == 0) throw MissingFieldException("x", "com.fentavio.storyly.data.StorylyRatingLayer") else x!!,
        y = if ((seen and 8) == 0) throw MissingFieldException("y", "com.fentavio.storyly.data.StorylyRatingLayer") else y!!,
        emojiCode = if ((seen and 0x10) == 0) throw MissingFieldException("emoji_code", "com.fentavio.storyly.data.StorylyRatingLayer") else emojiCode!!,
        average = if ((seen and 0x20) != 0) average!! else 0,
        answerCount = if ((seen and 0x40) != 0) answerCount!! else 0,
        sdkScale = if ((seen and 0x80) != 0) sdkScale!! else 0f,
        rotation = if ((seen and 0x100) != 0) rotation!! else 0f,
        hasTitle = if ((seen and 0x200) != 0) hasTitle!! else true,
        ratingTitleFont = if ((seen and 0x400) != 0) ratingTitleFont else "Poppins-Bold",
        avgFont = if ((seen and 0x800) != 0) avgFont else "Poppins-Regular",
        backgroundColor = if ((seen and 0x1000) != 0) backgroundColor else null,
        ratingTitleColor = if ((seen and 0x2000) != 0) ratingTitleColor else null,
        sliderColor = if ((seen and 0x4000) != 0) sliderColor else null,
        sliderBackgroundColor = if ((seen and 0x8000) != 0) sliderBackgroundColor else null,
        ratingBorderColor = if ((seen and 0x10000) != 0) ratingBorderColor else null,
        customPayload = if ((seen and 0x20000) != 0) customPayload else null,
    )

    /**
     * Prints the StorylyRatingLayer name, the same name used in the MissingFieldException
     * messages.
     */
    override fun toString(): String {
        return "StorylyRatingLayer(title=$title, theme=$theme, x=$x, y=$y, emojiCode=$emojiCode, " +
                "average=$average, answerCount=$answerCount, sdkScale=$sdkScale, rotation=$rotation, " +
                "hasTitle=$hasTitle, ratingTitleFont=$ratingTitleFont, avgFont=$avgFont, " +
                "backgroundColor=$backgroundColor, ratingTitleColor=$ratingTitleColor, sliderColor=$sliderColor, " +
                "sliderBackgroundColor=$sliderBackgroundColor, ratingBorderColor=$ratingBorderColor, " +
                "customPayload=$customPayload)"
    }

    /**
     * The write order is the parcel layout: strings, the two coordinates, the counters, scale and
     * rotation, the title flag, the fonts, the five colours, then the payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(theme)
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeString(emojiCode)
        dest.writeInt(average)
        dest.writeInt(answerCount)
        dest.writeFloat(sdkScale)
        dest.writeFloat(rotation)
        // The Boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(if (hasTitle) 1 else 0)
        // Either font may be null, and writeString accepts that.
        dest.writeString(ratingTitleFont)
        dest.writeString(avgFont)

        // A leading 1 means the colour's own parcel data follows; a 0 means null with nothing
        // after it. The other four colours use the same layout.
        backgroundColor.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        ratingTitleColor.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        sliderColor.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        sliderBackgroundColor.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        ratingBorderColor.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        // The payload is written last, as a nullable string with no presence flag.
        dest.writeString(customPayload)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that the Android Parcelable mechanism
         * reads.
         */
        @JvmField
        val CREATOR = RatingLayerCreator()
    }
}
