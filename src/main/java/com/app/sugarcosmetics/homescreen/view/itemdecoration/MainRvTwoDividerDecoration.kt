/*
 * Draws a 1px divider under each row of the second account section except the last. RecyclerView
 * runs the two steps in order: getItemOffsets reserves a 1px gap below each row, then onDraw
 * paints the theme's list divider into that gap across the list's padded width.
 */
package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Account section two: a 1px list divider below every row except the last. The divider is the theme's android:listDivider.
 */
class MainRvTwoDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        // Only android:listDivider is requested, so its drawable sits at index 0; the array is
        // recycled right after and must not be read again.
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attributes.getDrawable(0)
        attributes.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The last position is itemCount - 1. With 3 rows, positions 0 and 1 get the 1px gap and 2
        // gets none; with no adapter the compared value is -1.
        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A theme without a list divider draws nothing, but rows still keep the 1px gap.
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1) continue
            // child.bottom excludes the reserved offset, so the line from bottom to bottom + 1
            // lands exactly in the gap.
            val top = child.bottom
            drawable.setBounds(left, top, right, top + 1)
            drawable.draw(c)
        }
    }
}
