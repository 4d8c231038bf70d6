/*
 * Adds 25 px above every list item and 20 px on each side. The item at lastPosition also gets 25
 * px below, so the list ends with the same gap it starts with.
 */
package com.app.sugarcosmetics.offers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffersItemDecoration(private val lastPosition: Int?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // The adapter position, not the layout position, is compared, so the last item is matched
        // even while views are being laid out.
        val position = parent.getChildAdapterPosition(view)

        // With a null lastPosition no item gets a bottom gap.
        lastPosition?.let {
            if (position == it) {
                outRect.bottom = 25
            }
        }
        outRect.top = 25

        outRect.left = 20
        outRect.right = 20
    }

}
