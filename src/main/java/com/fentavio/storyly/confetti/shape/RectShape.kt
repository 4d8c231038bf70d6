/*
 * Draws a size-by-size square anchored at the canvas origin with the given paint.
 */
package com.fentavio.storyly.confetti.shape

import android.graphics.Canvas
import android.graphics.Paint

internal object RectShape : Shape {

    override fun draw(canvas: Canvas, paint: Paint, size: Float) {
        canvas.drawRect(0f, 0f, size, size, paint)
    }
}
