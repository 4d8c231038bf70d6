/*
 * Draws an oval filling a size-by-size square at the canvas origin, reusing one shared RectF
 * across calls instead of allocating per draw.
 */
package com.fentavio.storyly.confetti.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

internal object OvalShape : Shape {

    private val bounds: RectF = RectF()

    override fun draw(canvas: Canvas, paint: Paint, size: Float) {
        bounds.set(0f, 0f, size, size)
        canvas.drawOval(bounds, paint)
    }
}
