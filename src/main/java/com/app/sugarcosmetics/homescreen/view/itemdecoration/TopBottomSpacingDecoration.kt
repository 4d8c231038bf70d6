/*
 * Gives each quantity picker row a fixed 15px above and below, with no special case for the first
 * or last row.
 */
package com.app.sugarcosmetics.homescreen.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Quantity picker rows: 15px above and below each row.
 */
class TopBottomSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Offsets of neighbours add up, so two adjacent rows end up 30px apart.
        outRect.top = 15
        outRect.bottom = 15
    }
}
