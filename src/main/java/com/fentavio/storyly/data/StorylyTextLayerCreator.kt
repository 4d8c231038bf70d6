/*
 * Rebuilds a text layer from its parcel using named arguments. Both colors are unflagged, so they
 * are always built and never null.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [StorylyTextLayer] in the order its writeToParcel writes it; h and lineCount come after a
 * 1/0 presence flag.
 */
internal class StorylyTextLayerCreator : Parcelable.Creator<StorylyTextLayer> {
    /**
     * The !! on text and textFont throws a NullPointerException if either string was written as
     * null, so this creator never returns a layer with a null text.
     */
    override fun createFromParcel(parcel: Parcel): StorylyTextLayer = with(parcel) {
        StorylyTextLayer(
            x = readFloat(),
            y = readFloat(),
            w = readFloat(),
            text = readString()!!,
            h = if (readInt() != 0) readFloat() else null,
            lineCount = if (readInt() != 0) readInt() else null,
            textFont = readString()!!,
            textColor = ColorWrapper.CREATOR.createFromParcel(this),
            textSize = readInt(),
            textAlignment = readInt(),
            gravity = readInt(),
            textSpanColor = ColorWrapper.CREATOR.createFromParcel(this),
            rotation = readFloat()
        )
    }

    override fun newArray(size: Int): Array<StorylyTextLayer?> = arrayOfNulls(size)
}
