package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Two-column sub-category grid: 10px on each side of every tile, 20px above each, and 40px below
 * the tile at [lastPosition].
 */
class ItemSpacingDecoration(private val lastPosition: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = 10
        outRect.right = 10
        outRect.top = 20
        if (position == lastPosition) {
            outRect.bottom = 40
        }
    }
}
