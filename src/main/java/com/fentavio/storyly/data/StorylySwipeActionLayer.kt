/*
 * Describes a swipe action layer with button text, font, colour and an optional action URL. It can
 * be built directly, through the seen-mask constructor used when decoding, or from a parcel
 * through CREATOR; both constructors use the same defaults.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.graphics.Color
import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * For example, seen 1 keeps buttonText and falls back to the Poppins-Regular font, white colour
 * and a null action URL. seen 0 throws MissingFieldException for button_text.
 */
@Serializable
internal data class StorylySwipeActionLayer(
    @SerialName("button_text")
    val buttonText: String,
    @SerialName("font")
    val textFont: String = "Poppins-Regular",
    @SerialName("text_color")
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),
    @SerialName("action_url")
    val actionUrl: String? = null,
) : BaseLayer() {
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        buttonText: String?,
        textFont: String?,
        textColor: ColorWrapper?,
        actionUrl: String?,
    ) : this(
        buttonText = if ((seen and 1) == 0) throw MissingFieldException("button_text", "com.fentavio.storyly.data.StorylySwipeActionLayer") else buttonText!!,
        textFont = if ((seen and 2) != 0) textFont!! else "Poppins-Regular",
        textColor = if ((seen and 4) != 0) textColor!! else ColorWrapper(Color.WHITE),
        actionUrl = if ((seen and 8) != 0) actionUrl else null,
    )

    /**
     * Field order must match what StorylySwipeActionLayerCreator reads back; actionUrl may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonText)
        parcel.writeString(textFont)
        textColor.writeToParcel(parcel, 0)
        parcel.writeString(actionUrl)
    }

    companion object {
        @JvmField
        val CREATOR = StorylySwipeActionLayerCreator()
    }
}
