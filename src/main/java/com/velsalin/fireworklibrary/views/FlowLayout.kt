/*
 * Measures and places children in wrapped rows. onMeasure walks the visible children, counts the
 * row breaks and records the tallest child as lineHeight. onLayout reuses that single lineHeight
 * to step down one row at each wrap, so onMeasure must have run first for lineHeight to be
 * current. Because every row advances by the same lineHeight plus gutter_space, a row of shorter
 * children still takes the tallest child's height.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays out its children in rows from left to right, starting a new row when the next child
 * does not fit the available width.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    var lineHeight: Int = 0

    var gutter_space = 0

    /**
     * A new gutter changes both the measured height and the child positions, which is why it calls
     * requestLayout.
     */
    fun setGutterSpace(gutter_space: Int) {
        this.gutter_space = gutter_space
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val width = r - l
        var x = paddingLeft
        var y = paddingTop
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility != View.GONE) {
                    val childW = child.measuredWidth
                    val childH = child.measuredHeight
                    if (x + childW > width) {
                        x = paddingLeft
                        y += lineHeight + gutter_space
                    }

                    child.layout(x, y, x + childW, y + childH)
                    x += childW + gutter_space
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val horizontal = specWidth - paddingLeft - paddingRight

        val count = childCount
        var height = paddingTop
        var lineWidth = paddingLeft
        lineHeight = 0
        var rows = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                lineHeight = Math.max(lineHeight, child.measuredHeight)

                val childW = child.measuredWidth
                // For example, with horizontal 300, paddingLeft 0, gutter 10 and children 100
                // wide, the checks 0+100 and 110+100 pass. Then 220+100 = 320 exceeds 300, so the
                // third child opens row two.
                if (lineWidth + childW > horizontal) {
                    lineWidth = paddingLeft
                    rows++
                }
                lineWidth += childW + gutter_space
            }
        }

        // Each break adds one lineHeight plus gutter, and the last row adds one more lineHeight.
        // For example, two breaks with lineHeight 40 and gutter 10 give paddingTop + 2*50 + 40.
        height += rows * (lineHeight + gutter_space) + lineHeight
        setMeasuredDimension(horizontal, height)
    }
}
