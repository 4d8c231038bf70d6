/*
 * Puts 30 pixels above every item and 180 pixels below the item at the given adapter position,
 * separating that item from whatever follows it.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SelectedItemSpacingDecoration(private val position: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        outRect.top = 30

        if (position == itemPosition) {
            outRect.bottom = 180
        }

    }

}
