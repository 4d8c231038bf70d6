package com.fentavio.storyly.data

import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title, theme, x, y and emoji_code must be present in JSON; the other fields fall back to
 * the defaults below.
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

    val customPayload: String? = null
) : BaseLayer() {
    override fun toString(): String {
        return "StorylyRatingLayer(title=$title, theme=$theme, x=$x, y=$y, emojiCode=$emojiCode, " +
                "average=$average, answerCount=$answerCount, sdkScale=$sdkScale, rotation=$rotation, " +
                "hasTitle=$hasTitle, ratingTitleFont=$ratingTitleFont, avgFont=$avgFont, " +
                "backgroundColor=$backgroundColor, ratingTitleColor=$ratingTitleColor, sliderColor=$sliderColor, " +
                "sliderBackgroundColor=$sliderBackgroundColor, ratingBorderColor=$ratingBorderColor, " +
                "customPayload=$customPayload)"
    }

    /**
     * This field order is the parcel format; CREATOR must read the fields back in exactly this
     * order. The boolean is written as 1 or 0.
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
        dest.writeInt(if (hasTitle) 1 else 0)
        dest.writeString(ratingTitleFont)
        dest.writeString(avgFont)

        // Each optional color is preceded by a 1/0 presence flag. For example, a null background
        // and a set title color write 0, then 1 and the color.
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

        // writeString accepts null, so this field needs no presence flag.
        dest.writeString(customPayload)
    }

    companion object {
        @JvmField
        val CREATOR = TextItemCreator()
    }
}
