package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import kotlin.math.roundToInt

/**
 * A layer font from the app's assets, fonts/<family>/<name>.ttf where family is the part of the
 * name before the first dash; no name or an unreadable asset gives the default typeface.
 */
internal fun layerTypeface(context: Context, font: String?): Typeface = try {
    font?.let { Typeface.createFromAsset(context.assets, "fonts/${it.split("-")[0]}/$it.ttf") } ?: Typeface.DEFAULT
} catch (e: Exception) {
    Typeface.DEFAULT
}

/**
 * The layer's FrameLayout parent once it has been measured, else null.
 */
internal fun View.measuredFrameParent(): FrameLayout? =
    (parent as? FrameLayout)?.takeIf { it.measuredWidth != 0 && it.measuredHeight != 0 }

/**
 * Places a layer at x/y (percent of its measured parent) with the given size, rotated about its
 * top-left corner.
 */
internal fun View.placeLayer(parent: FrameLayout, x: Float, y: Float, width: Int, height: Int, rotation: Float) {
    layoutParams = FrameLayout.LayoutParams(width, height).apply {
        marginStart = (parent.measuredWidth * x / 100).roundToInt()
        topMargin = (parent.measuredHeight * y / 100).roundToInt()
    }
    pivotX = 0f
    pivotY = 0f
    this.rotation = rotation
}
