package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Image banner rows: 10px above and below each banner, 20px above the first.
 */
class VerticalSpaceNewDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) 20 else 10
        outRect.bottom = 10
    }
}
