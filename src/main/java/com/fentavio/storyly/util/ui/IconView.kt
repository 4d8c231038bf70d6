/*
 * Draws a group icon as a circular image inside a ring. The image is padded inward by the border
 * width and clipped to an oval outline, and onDraw then strokes a circle over it in borderColor.
 */
package com.fentavio.storyly.util.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.fentavio.storyly.styling.StoryStyling

/**
 * A story group's icon: the image clipped to a circle inside a ring of borderColor.
 */
internal class IconView(
    context: Context,
    styling: StoryStyling
) : AppCompatImageView(context) {
    /**
     * This is 2 dp in pixels, also used as the padding so the image sits inside the ring.
     */
    private val borderWidth = 2 * context.resources.displayMetrics.density

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
    }

    /**
     * Setting a new colour updates the paint and redraws the ring.
     */
    var borderColor: Int = styling.borderColor
        set(value) {
            field = value
            borderPaint.color = value
            invalidate()
        }

    init {
        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        borderPaint.color = borderColor
        val inset = borderWidth.toInt()
        setPadding(inset, inset, inset, inset)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Subtracting the stroke width keeps the stroke, which is centred on the radius, inside
        // the view: a 100 px view with a 4 px border gives radius 48, so the ring's outer edge
        // reaches 50.
        val radius = (minOf(width, height) - borderWidth) / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }
}
