package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal carousels: 20px before the first card and 10px on both sides of every card, so
 * neighbours end up 20px apart.
 */
class HorizontalSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) 20 else 10
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) 20 else 10
    }
}
