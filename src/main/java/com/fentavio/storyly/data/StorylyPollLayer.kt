/*
 * Represents a poll layer that is read from JSON with kotlinx serialization and passed between
 * components as a Parcelable. Decoding requires the vote counts, theme, geometry, option and poll
 * texts and the button height, while scale, rotation, the title flag, fonts, colors and payload
 * fall back to defaults. toStoryComponent hands the poll text and both option texts to a
 * StoryPollComponent, and the color getters substitute theme-based defaults for colors that are
 * not set. writeToParcel emits every field in a fixed order, with a presence int before each
 * optional color, so the parcel creator must read them back in exactly that order.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryPollComponent

import kotlinx.serialization.SerialName

import kotlin.collections.listOf

@kotlinx.serialization.Serializable
internal data class StorylyPollLayer(
    /**
     * Vote count of left option
     */
    @SerialName("l_o_vote_count") var leftOptionVoteCount: Int,
    /**
     * Vote count of right option
     */
    @SerialName("r_o_vote_count") var rightOptionVoteCount: Int,
    /**
     * Theme
     */
    @SerialName("theme") val theme: String,
    /**
     * X position of layer
     */
    @SerialName("x") val x: Float,
    /**
     * Y position of layer
     */
    @SerialName("y") val y: Float,
    /**
     * Width of layer
     */
    @SerialName("w") val w: Float,
    /**
     * Height of layer
     */
    @SerialName("h") val h: Float,
    /**
     * Text of left option
     */
    @SerialName("l_o_text") val leftOptionText: String,
    /**
     * Text of right option
     */
    @SerialName("r_o_text") val rightOptionText: String,
    /**
     * Text of poll
     */
    @SerialName("p_text") val pollText: String,
    /**
     * Height of options button
     */
    @SerialName("o_h") val optionsButtonHeight: Float,
    /**
     * Layer scale
     */
    val scale: Int = 2,
    /**
     * Layer rotation
     */
    val rotation: Float = 0f,
    /**
     * If component has title
     */
    val hasTitle: Boolean = true,
    /**
     * Poll text font family
     */
    val pollTextFont: String? = "Poppins-Bold",
    /**
     * Options font family
     */
    val optionsTextFont: String? = "Poppins-Regular",
    /**
     * Border color of component
     */
    var pollBorderColor: ColorWrapper? = null,
    /**
     * Middle section color of component
     */
    var pollMiddleColor: ColorWrapper? = null,
    /**
     * Color of poll text
     */
    val pollTextColor: ColorWrapper? = null,
    /**
     * Color of left option
     */
    val leftOptionTextColor: ColorWrapper? = null,
    /**
     * Color of right option
     */
    val rightOptionTextColor: ColorWrapper? = null,
    /**
     * Percentage color
     */
    val optionPercentageColor: ColorWrapper? = null,

    val optionsButtonColor: ColorWrapper? = null,

    override val customPayload: String? = null
) : BaseLayer() {
    // Deserialization constructor: bit n of seen1 tells whether element n was read
    constructor(
        seen1: Int,
        leftOptionVoteCount: Int?,
        rightOptionVoteCount: Int?,
        theme: String?,
        x: Float?,
        y: Float?,
        w: Float?,
        h: Float?,
        leftOptionText: String?,
        rightOptionText: String?,
        pollText: String?,
        optionsButtonHeight: Float?,
        scale: Int?,
        rotation: Float?,
        hasTitle: Boolean?,
        pollTextFont: String?,
        optionsTextFont: String?,
        pollBorderColor: ColorWrapper?,
        pollMiddleColor: ColorWrapper?,
        pollTextColor: ColorWrapper?,
        leftOptionTextColor: ColorWrapper?,
        rightOptionTextColor: ColorWrapper?,
        optionPercentageColor: ColorWrapper?,
        optionsButtonColor: ColorWrapper?,
        customPayload: String?,
    ) : this(
        leftOptionVoteCount = if ((seen1 and 1) == 0) throw MissingFieldException("l_o_vote_count", "com.fentavio.storyly.data.StorylyPollLayer") else leftOptionVoteCount!!,
        rightOptionVoteCount = if ((seen1 and 2) == 0) throw MissingFieldException("r_o_vote_count", "com.fentavio.storyly.data.StorylyPollLayer") else rightOptionVoteCount!!,
        theme = if ((seen1 and 4) == 0) throw MissingFieldException("theme", "com.fentavio.storyly.data.StorylyPollLayer") else theme!!,
        x = if ((seen1 and 8) == 0) throw MissingFieldException("x", "com.fentavio.storyly.data.StorylyPollLayer") else x!!,
        y = if ((seen1 and 0x10) == 0) throw MissingFieldException("y", "com.fentavio.storyly.data.StorylyPollLayer") else y!!,
        w = if ((seen1 and 0x20) == 0) throw MissingFieldException("w", "com.fentavio.storyly.data.StorylyPollLayer") else w!!,
        h = if ((seen1 and 0x40) == 0) throw MissingFieldException("h", "com.fentavio.storyly.data.StorylyPollLayer") else h!!,
        leftOptionText = if ((seen1 and 0x80) == 0) throw MissingFieldException("l_o_text", "com.fentavio.storyly.data.StorylyPollLayer") else leftOptionText!!,
        rightOptionText = if ((seen1 and 0x100) == 0) throw MissingFieldException("r_o_text", "com.fentavio.storyly.data.StorylyPollLayer") else rightOptionText!!,
        pollText = if ((seen1 and 0x200) == 0) throw MissingFieldException("p_text", "com.fentavio.storyly.data.StorylyPollLayer") else pollText!!,
        optionsButtonHeight = if ((seen1 and 0x400) == 0) throw MissingFieldException("o_h", "com.fentavio.storyly.data.StorylyPollLayer") else optionsButtonHeight!!,
        scale = if ((seen1 and 0x800) != 0) scale!! else 2,
        rotation = if ((seen1 and 0x1000) != 0) rotation!! else 0f,
        hasTitle = if ((seen1 and 0x2000) != 0) hasTitle!! else true,
        pollTextFont = if ((seen1 and 0x4000) != 0) pollTextFont else "Poppins-Bold",
        optionsTextFont = if ((seen1 and 0x8000) != 0) optionsTextFont else "Poppins-Regular",
        pollBorderColor = if ((seen1 and 0x10000) != 0) pollBorderColor else null,
        pollMiddleColor = if ((seen1 and 0x20000) != 0) pollMiddleColor else null,
        pollTextColor = if ((seen1 and 0x40000) != 0) pollTextColor else null,
        leftOptionTextColor = if ((seen1 and 0x80000) != 0) leftOptionTextColor else null,
        rightOptionTextColor = if ((seen1 and 0x100000) != 0) rightOptionTextColor else null,
        optionPercentageColor = if ((seen1 and 0x200000) != 0) optionPercentageColor else null,
        optionsButtonColor = if ((seen1 and 0x400000) != 0) optionsButtonColor else null,
        customPayload = if ((seen1 and 0x800000) != 0) customPayload else null,
    )


    /**
     * Keeps only the poll text, the two option texts in left-then-right order, the given index and
     * customPayload. Vote counts, theme, geometry and colors do not reach the component.
     */
    override fun toStoryComponent(index: Int): StoryComponent {
        return StoryPollComponent(pollText, listOf(leftOptionText, rightOptionText), index, customPayload)
    }

    // Falls back to the theme's default when no color is set
    fun getLeftOptionTextColorOrDefault(): ColorWrapper {
        // Calling run on the nullable receiver lets return@run this hand back a set color
        // unchanged. Only when the color is null is a new ColorWrapper built from a hex string,
        // and that happens again on every call.
        return leftOptionTextColor.run {
            if (this != null) return@run this
            // Matching is exact and case-sensitive: only "Dark" picks the first branch, while
            // "dark", "Light" or an empty theme all take else.
            when (theme) {
                "Dark" -> {
                    ColorWrapper(Color.parseColor("#16C898"))
                }
                else -> {
                    ColorWrapper(Color.parseColor("#16C898"))
                }
            }
        }
    }

    // Falls back to the theme's default when no color is set
    fun getOptionPercentageColorOrDefault(): ColorWrapper {
        // Example: with optionPercentageColor null, theme "Dark" yields #FFFFFF and theme "Light"
        // yields #262626. A color that is set is returned whatever the theme.
        return optionPercentageColor.run {
            if (this != null) return@run this

            when (theme) {
                "Dark" -> {
                    ColorWrapper(Color.parseColor("#FFFFFF"))
                }
                else -> {
                    ColorWrapper(Color.parseColor("#262626"))
                }
            }
        }
    }

    // Falls back to the theme's default when no color is set
    fun getPollMiddleColorOrDefault(): ColorWrapper {
        // With no middle color set, "Dark" gives #434343 and any other theme gives #EFEFEF.
        // Because the property is var, a later assignment replaces the default for every call
        // after it.
        return pollMiddleColor.run {
            if (this != null) return@run this
            when (theme) {
                "Dark" -> {
                    ColorWrapper(Color.parseColor("#434343"))
                }
                else -> {
                    ColorWrapper(Color.parseColor("#EFEFEF"))
                }
            }
        }
    }

    // Falls back to the theme's default when no color is set
    fun getRightOptionTextColorOrDefault(): ColorWrapper {
        // Follows the same fallback pattern as the left option, and any theme value ends at
        // #FE3F9C when no color is set.
        return rightOptionTextColor.run {
            if (this != null) return@run this
            when (theme) {
                "Dark" -> {
                    ColorWrapper(Color.parseColor("#FE3F9C"))
                }
                else -> {
                    ColorWrapper(Color.parseColor("#FE3F9C"))
                }
            }
        }
    }

    /**
     * Writes fields in declaration order with no length or version header, so adding, removing or
     * reordering a field here needs the same change where the creator reads them. The flags
     * argument is not forwarded; nested colors receive 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(leftOptionVoteCount)
        parcel.writeInt(rightOptionVoteCount)
        parcel.writeString(theme)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeString(leftOptionText)
        parcel.writeString(rightOptionText)
        parcel.writeString(pollText)
        parcel.writeFloat(optionsButtonHeight)
        parcel.writeInt(scale)
        parcel.writeFloat(rotation)
        // The Boolean goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(if (hasTitle) 1 else 0)
        // writeString accepts null, so the nullable fonts and customPayload need no presence flag,
        // unlike the colors below.
        parcel.writeString(pollTextFont)
        parcel.writeString(optionsTextFont)
        // The let block ends in a Unit-returning call, which is non-null, so the elvis branch runs
        // only when the color is null. The reader therefore sees 1 followed by the color's own
        // data, or a lone 0.
        pollBorderColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        pollMiddleColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        pollTextColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        leftOptionTextColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        rightOptionTextColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        optionPercentageColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        optionsButtonColor?.let {
            parcel.writeInt(1)
            it.writeToParcel(
                parcel,
                0
            )
        } ?: parcel.writeInt(0)
        // customPayload is written last, so it must be read last.
        parcel.writeString(customPayload)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorylyPollLayer> = StorylyPollLayerCreator() as Parcelable.Creator<StorylyPollLayer>
    }
}
