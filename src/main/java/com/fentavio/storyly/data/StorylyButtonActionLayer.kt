/*
 * A serializable button layer that holds position, optional width and height, text styling,
 * colors, border, rotation and an optional action URL, and writes itself into an Android Parcel.
 */
package com.fentavio.storyly.data

import android.graphics.Color
import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "text" fills buttonText, and any key left out takes the default shown, e.g. a
 * missing borderRadius becomes 33.
 */
@Serializable
internal data class StorylyButtonActionLayer(
    val x: Float,
    val y: Float,
    @SerialName("text")
    val buttonText: String,
    val w: Float? = null,
    val h: Float? = null,
    val textAlignment: Int = 1,
    val textFont: String = "Poppins-Regular",
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),
    val textSize: Int = 0,
    val backgroundColor: ColorWrapper = ColorWrapper(Color.parseColor("#189FFF")),
    val borderColor: ColorWrapper = ColorWrapper(Color.TRANSPARENT),
    val borderThickness: Int = 0,
    val borderRadius: Int = 33,
    val rotation: Float = 0.0f,
    val actionUrl: String? = null
) : BaseLayer() {
    /**
     * Fields are written in a fixed order, and whatever reads the Parcel must read them in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeString(buttonText)
        // A nullable float is written as the flag 1 followed by its value, or as the flag 0 alone
        // when it is null.
        if (w != null) {
            parcel.writeInt(1)
            parcel.writeFloat(w)
        } else {
            parcel.writeInt(0)
        }
        if (h != null) {
            parcel.writeInt(1)
            parcel.writeFloat(h)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(textAlignment)
        parcel.writeString(textFont)
        textColor.writeToParcel(parcel, 0)
        parcel.writeInt(textSize)
        backgroundColor.writeToParcel(parcel, 0)
        borderColor.writeToParcel(parcel, 0)
        parcel.writeInt(borderThickness)
        parcel.writeInt(borderRadius)
        parcel.writeFloat(rotation)
        // Parcel.writeString accepts null, so actionUrl needs no presence flag.
        parcel.writeString(actionUrl)
    }

    companion object {
        @JvmField
        val CREATOR = StorylyButtonActionLayerCreator()
    }
}
