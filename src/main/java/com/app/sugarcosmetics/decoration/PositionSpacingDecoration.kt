/*
 * Gives the item at the given adapter position 180 pixels of space below it and the first item 15
 * pixels above it; when the given position is 0, that item gets both.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PositionSpacingDecoration(private val position: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        if (position == itemPosition) {
            outRect.bottom = 180
        }
        itemPosition.takeIf {
            it == 0
        }?.run {
            outRect.top = 15
        }

    }

}
