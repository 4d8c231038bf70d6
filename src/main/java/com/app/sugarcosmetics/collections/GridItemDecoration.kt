/*
 * Spaces grid cells with 20 raw pixels on top and 10 on each side.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.top = 20

        // Both branches of each parity check set 10, so even and odd positions get the same left
        // and right offsets, giving 20px between neighbouring cells.
        if (position % 2 == 0) {
            outRect.right = 10
        } else {
            outRect.right = 10
        }

        if (position % 2 != 0) {
            outRect.left = 10
        } else {
            outRect.left = 10
        }
    }
}
