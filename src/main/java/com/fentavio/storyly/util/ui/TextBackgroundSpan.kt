package com.fentavio.storyly.util.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan
import android.view.View

/**
 * Paints a rounded box of color behind the text of each line (not the whole line width), padded
 * by padding px, placed by the view's textAlignment (start, centre or end).
 */
internal class TextBackgroundSpan(
    color: Int,
    private val textAlignment: Int,
    private val padding: Int
) : LineBackgroundSpan {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val rect = RectF()

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val lineText = text.subSequence(start, end).trimEnd()
        if (lineText.isEmpty()) return
        val textWidth = paint.measureText(lineText, 0, lineText.length)
        val textLeft = when (textAlignment) {
            View.TEXT_ALIGNMENT_CENTER -> left + (right - left - textWidth) / 2
            View.TEXT_ALIGNMENT_TEXT_END -> right - textWidth
            else -> left.toFloat()
        }
        rect.set(textLeft - padding, top.toFloat(), textLeft + textWidth + padding, bottom.toFloat())
        canvas.drawRoundRect(rect, padding.toFloat(), padding.toFloat(), this.paint)
    }
}
