package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the first card of the parallax carousel right by half the list width, so it starts beside
 * the backdrop text that fills the left half; the other cards get 10px on each side.
 */
class CenteredFirstItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = parent.resources.displayMetrics.widthPixels / 2
        } else {
            outRect.left = 10
        }
        outRect.right = 10
    }
}
