/*
 * Holds the settings of one countdown layer, which kotlinx.serialization fills and Android passes
 * between components as a Parcel. The secondary constructor reads the seen bitmask one bit per
 * element. It throws MissingFieldException when title, theme, x, y or end is absent, and uses the
 * declared defaults for the other fields. For example, seen = 0x1D lacks bit 2, so building theme
 * throws after title has been read. Two computed properties supply theme-based colors, and
 * writeToParcel emits every field in a fixed order that the reading side must follow exactly.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.graphics.Color
import android.os.Parcel
import kotlinx.serialization.Serializable

/**
 * As a data class, its equals, hashCode and copy cover only the seventeen constructor properties.
 * The two color getters below are not stored and are evaluated again on each access.
 */
@Serializable
internal data class StorylyCountDownLayer(
    val title: String,
    val theme: String,
    val x: Float,
    val y: Float,
    val end: Long,
    val notificationEnd: Long? = 0,
    val notificationMessage: String? = null,
    val sdkScale: Float = 0f,
    val rotation: Float = 0f,
    val hasTitle: Boolean = true,
    val countDownTitleFont: String = "Poppins-Bold",
    val countDownItemTextFont: String = "Poppins-Regular",
    val countDownTextFontColor: ColorWrapper? = null,
    val backgroundColor: ColorWrapper? = null,
    val textColor: ColorWrapper? = null,
    val toastBackgroundColor: ColorWrapper? = null,
    val countDownBorderColor: ColorWrapper? = null
) : BaseLayer() {
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        title: String?,
        theme: String?,
        x: Float?,
        y: Float?,
        end: Long?,
        notificationEnd: Long?,
        notificationMessage: String?,
        sdkScale: Float?,
        rotation: Float?,
        hasTitle: Boolean?,
        countDownTitleFont: String?,
        countDownItemTextFont: String?,
        countDownTextFontColor: ColorWrapper?,
        backgroundColor: ColorWrapper?,
        textColor: ColorWrapper?,
        toastBackgroundColor: ColorWrapper?,
        countDownBorderColor: ColorWrapper?,
    ) : this(
        title = if ((seen and 1) == 0) throw MissingFieldException("title", "com.fentavio.storyly.data.StorylyCountDownLayer") else title!!,
        theme = if ((seen and 2) == 0) throw MissingFieldException("theme", "com.fentavio.storyly.data.StorylyCountDownLayer") else theme!!,
        x = if ((seen and 4) == 0) throw MissingFieldException("x", "com.fentavio.storyly.data.StorylyCountDownLayer") else x!!,
        y = if ((seen and 8) == 0) throw MissingFieldException("y", "com.fentavio.storyly.data.StorylyCountDownLayer") else y!!,
        end = if ((seen and 0x10) == 0) throw MissingFieldException("end", "com.fentavio.storyly.data.StorylyCountDownLayer") else end!!,
        notificationEnd = if ((seen and 0x20) != 0) notificationEnd else 0,
        notificationMessage = if ((seen and 0x40) != 0) notificationMessage else null,
        sdkScale = if ((seen and 0x80) != 0) sdkScale!! else 0f,
        rotation = if ((seen and 0x100) != 0) rotation!! else 0f,
        hasTitle = if ((seen and 0x200) != 0) hasTitle!! else true,
        countDownTitleFont = if ((seen and 0x400) != 0) countDownTitleFont!! else "Poppins-Bold",
        countDownItemTextFont = if ((seen and 0x800) != 0) countDownItemTextFont!! else "Poppins-Regular",
        countDownTextFontColor = if ((seen and 0x1000) != 0) countDownTextFontColor else null,
        backgroundColor = if ((seen and 0x2000) != 0) backgroundColor else null,
        textColor = if ((seen and 0x4000) != 0) textColor else null,
        toastBackgroundColor = if ((seen and 0x8000) != 0) toastBackgroundColor else null,
        countDownBorderColor = if ((seen and 0x10000) != 0) countDownBorderColor else null,
    )


    val defaultBackgroundColor: ColorWrapper
        get() {
            // Only the exact string "Dark" selects the first branch. "dark", an empty theme or any
            // other value gets the second color. Each call parses and wraps a new color instead of
            // caching one.
            return if (theme == "Dark") {
                ColorWrapper(Color.parseColor("#141414"))
            } else {
                ColorWrapper(Color.parseColor("#FFFFFF"))
            }
        }

    val resolvedCountDownTextFontColor: ColorWrapper
        get() {
            // An explicit countDownTextFontColor always wins. The theme decides only the fallback,
            // using the same exact "Dark" comparison as defaultBackgroundColor.
            return countDownTextFontColor ?: if (theme == "Dark") {
                ColorWrapper(Color.parseColor("#FFFFFF"))
            } else {
                ColorWrapper(Color.parseColor("#262626"))
            }
        }

    /**
     * The write order is title, theme, x, y and end, then the optional fields in declaration
     * order. Adding, removing or reordering any write changes the layout a reader of this parcel
     * expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(theme)
        writeFloat(x)
        writeFloat(y)
        writeLong(end)
        // Each nullable value is preceded by a presence int: 1 followed by the value, or a lone 0.
        // A deserialized layer that lacked notificationEnd holds 0 rather than null, so it is
        // written as 1 and then 0L. Only an explicit null produces the lone 0.
        if (notificationEnd != null) {
            writeInt(1)
            writeLong(notificationEnd)
        } else {
            writeInt(0)
        }
        // writeString accepts null, so the message needs no separate presence flag.
        writeString(notificationMessage)
        writeFloat(sdkScale)
        writeFloat(rotation)
        // The boolean goes out as an int, 1 for true and 0 for false.
        writeInt(if (hasTitle) 1 else 0)
        writeString(countDownTitleFont)
        writeString(countDownItemTextFont)
        // After its flag, each color writes its own data through ColorWrapper.writeToParcel. For
        // example, a null backgroundColor with a set textColor writes 0, then 1 followed by the
        // text color's data.
        if (countDownTextFontColor != null) {
            writeInt(1)
            countDownTextFontColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (backgroundColor != null) {
            writeInt(1)
            backgroundColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (textColor != null) {
            writeInt(1)
            textColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (toastBackgroundColor != null) {
            writeInt(1)
            toastBackgroundColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (countDownBorderColor != null) {
            writeInt(1)
            countDownBorderColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StorylyCountDownLayerCreator()
    }
}
