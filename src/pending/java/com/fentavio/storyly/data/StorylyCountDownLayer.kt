package com.fentavio.storyly.data

import android.graphics.Color
import android.os.Parcel
import kotlinx.serialization.Serializable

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

    val defaultBackgroundColor: ColorWrapper
        get() {
            // Any theme other than exactly "Dark", including an unknown one, gets the light
            // background.
            return if (theme == "Dark") {
                ColorWrapper(Color.parseColor("#141414"))
            } else {
                ColorWrapper(Color.parseColor("#FFFFFF"))
            }
        }

    val resolvedCountDownTextFontColor: ColorWrapper
        get() {
            // An explicit color always wins; otherwise white on the Dark theme and dark grey on
            // every other theme.
            return countDownTextFontColor ?: if (theme == "Dark") {
                ColorWrapper(Color.parseColor("#FFFFFF"))
            } else {
                ColorWrapper(Color.parseColor("#262626"))
            }
        }

    /**
     * Field order here is the parcel layout, so anything reading it must take the fields in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(theme)
        writeFloat(x)
        writeFloat(y)
        writeLong(end)
        // Each nullable value is preceded by a 1 or 0 presence flag, and the value follows only
        // after a 1.
        if (notificationEnd != null) {
            writeInt(1)
            writeLong(notificationEnd)
        } else {
            writeInt(0)
        }
        // Parcel.writeString accepts null, so this field needs no presence flag.
        writeString(notificationMessage)
        writeFloat(sdkScale)
        writeFloat(rotation)
        // The Boolean is stored as an Int: 1 for true, 0 for false.
        writeInt(if (hasTitle) 1 else 0)
        writeString(countDownTitleFont)
        writeString(countDownItemTextFont)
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
        val CREATOR = StoryShapeCreator<StorylyCountDownLayer>()
    }
}
