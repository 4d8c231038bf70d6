package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal "missed something" wishlist strip: 20px before the first and after the last of
 * [itemCount] items, 10px between the others.
 */
class EdgeSpacingDecoration(private val itemCount: Int?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) 20 else 10
        outRect.right = if (itemCount != null && position == itemCount - 1) 20 else 10
    }
}
