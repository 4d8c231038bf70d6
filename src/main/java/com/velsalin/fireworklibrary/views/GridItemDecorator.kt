package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts half a gutter on each side and a full gutter below every item; items of the first row
 * also get a gutter on top.
 */
class GridItemDecorator(private val columns: Int, private val gutterSpace: Int) : RecyclerView.ItemDecoration() {
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildLayoutPosition(view)
        outRect.bottom = gutterSpace
        // Neighbours meet at a full gutter; an odd gutter loses 1 to integer division.
        outRect.right = gutterSpace / 2
        outRect.left = gutterSpace / 2
        // Layout positions below columns form the first row. With 3 columns and gutter 10, each
        // side gets 5, the bottom 10, and positions 0 to 2 get a top of 10.
        if (childAdapterPosition < columns) {
            outRect.top = gutterSpace
        } else {
            outRect.top = 0
        }
    }
}
