package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A layer that only shows a picture at x/y with width w and height h (percent of the story),
 * rotated by rotation; it takes no interaction. The parcel holds the fields in this order.
 */
internal data class StorylyStaticLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    val imageUrl: String,
    val rotation: Float = 0f,
) : BaseLayer() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeFloat(w)
        dest.writeFloat(h)
        dest.writeString(imageUrl)
        dest.writeFloat(rotation)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorylyStaticLayer> {
            override fun createFromParcel(parcel: Parcel) = StorylyStaticLayer(
                parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(),
                parcel.readString() ?: "", parcel.readFloat()
            )
            override fun newArray(size: Int): Array<StorylyStaticLayer?> = arrayOfNulls(size)
        }
    }
}
