/*
 * Adds a fixed gutter, set in the constructor, around every item of a RecyclerView.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {
    private val paint by lazy { Paint().apply { color = Color.BLACK } }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = gutterSpace
        outRect.left = gutterSpace
        // Half the gutter goes above and half below, so adjacent rows are one full gutter apart:
        // 10 gives 5 plus 5, and an odd 7 rounds down to 3 plus 3.
        outRect.top = gutterSpace / 2
        outRect.bottom = gutterSpace / 2
    }

}
