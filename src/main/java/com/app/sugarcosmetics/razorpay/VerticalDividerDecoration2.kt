/*
 * Draws a horizontal line below each visible RecyclerView child, spanning the list's width inside
 * its padding. The drawable is loaded once, in init.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class VerticalDividerDecoration2(mContext: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight
        // One less than the count because the range below is inclusive. With 3 children, i runs
        // over 0, 1 and 2.
        val childCount: Int = parent.childCount - 1
        for (i in 0..childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams =
                child.layoutParams as RecyclerView.LayoutParams
            // The line starts just past the child's bottom margin. For example, bottom 200 with
            // margin 8 and a drawable height of 2 gives a line from 208 to 210.
            val top: Int = child.bottom + params.bottomMargin
            // The !! throws if the drawable could not be loaded.
            val bottom: Int = top + divider!!.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

}
