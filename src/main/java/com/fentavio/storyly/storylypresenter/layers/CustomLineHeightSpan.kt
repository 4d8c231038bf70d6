/*
 * Forces each line to the fixed pixel height given as lineHeight by rescaling font metrics. The
 * descent keeps its share of the original height, and the ascent takes the rest. For example,
 * ascent -20 and descent 5 with a target of 50 give ratio 2, descent 10 and ascent -40.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

internal class CustomLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originalFontHeight = fm.descent - fm.ascent

        // Ignore if the height of the range is not positive.
        if (originalFontHeight <= 0) {
            return
        }

        // Uses the field rather than the parameter of the same name, which holds the height
        // Android proposes.
        val targetFontHeight = this.lineHeight
        val ratio = 1.0f * targetFontHeight / originalFontHeight

        fm.descent = (fm.descent * ratio).roundToInt()
        // Deriving ascent from the rounded descent makes descent minus ascent equal the target
        // exactly.
        fm.ascent = fm.descent - targetFontHeight
    }
}
