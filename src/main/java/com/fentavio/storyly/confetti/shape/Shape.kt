/*
 * Contract for drawing a shape of a given size onto a canvas.
 */
package com.fentavio.storyly.confetti.shape

import android.graphics.Canvas
import android.graphics.Paint

internal interface Shape {
    fun draw(canvas: Canvas, paint: Paint, size: Float)
}
