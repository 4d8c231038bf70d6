package com.fentavio.storyly.data

import android.os.Parcel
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
    val type: FillType = when {
        // Computed once at construction, so later changes to imageUrl or imagePath do not change
        // the type.
        backgroundColor != null -> FillType.Color
        gradientColors != null -> FillType.Gradient
        imagePath != null -> FillType.ImagePath
        else -> FillType.ImageUrl
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(x)
        writeFloat(y)
        writeFloat(w)
        writeFloat(h)
        writeInt(contentMode)
        // Both image fields are always written, whichever one the type uses.
        writeString(imageUrl)
        writeString(imagePath)
        if (backgroundColor != null) {
            writeInt(1)
            backgroundColor.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // Written as a presence flag, then the size, then each color, so a reader knows how many
        // colors to take.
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
        writeFloat(rotation)
        writeInt(borderRadius)
    }

    companion object {
        @JvmField
        val CREATOR = com.fentavio.storyly.l.w()
    }
}
