/*
 * Adds 180 pixels of space below the one item whose adapter position equals the constructor's
 * position, leaving every other item's offsets unchanged.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val position: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view without an adapter position yields NO_POSITION (-1), which matches no valid
        // position.
        val itemPosition = parent.getChildAdapterPosition(view)

        if (position == itemPosition) {
            outRect.bottom = 180
        }

    }

}
