/*
 * Seek bar progress layer drawn in one colour from the left edge to the current level. It is
 * broken by the same padded gaps as the background at each segment end the level has already
 * passed.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.fentavio.storyly.R

internal class SegmentProgressDrawable(
        controls: VodControlsView,
        private val segments: List<Pair<Int, Float>>) : Drawable() {
    private val thickness: Float = controls.container.context.resources.getDimension(R.dimen.st_vod_seek_bar_background_thickness)
    private val padding: Float = controls.container.context.resources.getDimension(R.dimen.st_vod_seek_bar_background_padding)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.parseColor("#00E0E4")
        this.strokeWidth = thickness
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }


    override fun draw(canvas: Canvas) {
        // Drawable level runs from 0 to 10000, so this yields a fraction between 0 and 1; level
        // 4500 gives 0.45.
        val level = level.toFloat() / 100F / 100F
        var startPoint = bounds.left.toFloat()
        segments.forEach { (type, offset) ->
            if (offset < level) {
                canvas.drawLine(startPoint,
                        bounds.centerY().toFloat(),
                        bounds.width() * offset - padding,
                        bounds.centerY().toFloat(),
                        paint
                )
                startPoint = bounds.width() * offset + padding
            }
        }
        // The last line always runs from the end of the final gap to the level point, 304–450 in
        // that example.
        canvas.drawLine(startPoint,
                bounds.centerY().toFloat(),
                bounds.width() * level,
                bounds.centerY().toFloat(),
                paint
        )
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
