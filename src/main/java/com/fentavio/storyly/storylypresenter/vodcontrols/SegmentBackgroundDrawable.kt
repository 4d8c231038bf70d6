/*
 * Seek bar background drawn as a run of line segments along the vertical centre of the bounds.
 * Each pair ends a segment at offset times width. Type 0 is painted white and every other type
 * uses the second colour, and consecutive segments are separated by a gap of twice the padding.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.fentavio.storyly.R

internal class SegmentBackgroundDrawable(controls: VodControlsView,
                                val segments: List<Pair<Int, Float>>) : Drawable() {
    private val thickness: Float = controls.container.context.resources.getDimension(R.dimen.st_vod_seek_bar_background_thickness)
    private val padding: Float = controls.container.context.resources.getDimension(R.dimen.st_vod_seek_bar_background_padding)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        this.strokeWidth = thickness
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.parseColor("#FF5F4A")
        this.strokeWidth = thickness
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        var startPoint = bounds.left.toFloat()
        // Segments are drawn in list order, each starting just after the previous one's end.
        // Offsets scale the width from zero, not from bounds.left. Example: with width 1000,
        // padding 4, left 0 and segments (0,0.3),(1,1.0), the lines run 0–296 and 304–996.
        segments.forEach { (type, offset) ->
            canvas.drawLine(startPoint,
                    bounds.centerY().toFloat(),
                    bounds.width() * offset - padding,
                    bounds.centerY().toFloat(),
                    if (type == 0) backgroundPaint else progressPaint
            )
            startPoint = bounds.width() * offset + padding
        }
    }

    override fun setAlpha(alpha: Int) {
        // NOP
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // NOP
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
