/*
 * RecyclerView calls getItemOffsets once per child, and this decoration sets only the left edge of
 * that child's offsets, in pixels from the tweleve_dp resource.
 */
package com.app.sugarcosmetics.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

/**
 * Have left spacing between items. Excludes the first one.
 */
class LeftSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val margin = view.resources.getDimensionPixelSize(R.dimen.tweleve_dp)
        val position = parent.getChildAdapterPosition(view)
        // The adapter position decides the skip, not the index in the layout. After scrolling, the
        // first visible child still gets the margin unless it is adapter item 0.
        if(position != 0) {
            outRect.left = margin
        }

    }
}
