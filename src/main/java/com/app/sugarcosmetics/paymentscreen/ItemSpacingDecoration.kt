/*
 * Adds a 20-pixel gap above every RecyclerView item except the one at adapter position 0, so the
 * first row sits flush with the list top.
 */
package com.app.sugarcosmetics.paymentscreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no adapter position (-1, as during removal) is not 0, so it also gets the
        // gap.
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.top = 20
    }
}
