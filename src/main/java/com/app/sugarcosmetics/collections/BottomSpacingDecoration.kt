/*
 * Insets every row on the left and right by the tewnty_four_dp dimension and on top by fifteen_dp,
 * and gives a fifteen_dp bottom inset only to the row at lastPosition.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class BottomSpacingDecoration(private val lastPosition: Int?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = view.resources.getDimensionPixelSize(R.dimen.tewnty_four_dp)
        outRect.right = view.resources.getDimensionPixelSize(R.dimen.tewnty_four_dp)
        outRect.top = view.resources.getDimensionPixelSize(R.dimen.fifteen_dp)
        val position = parent.getChildAdapterPosition(view)
        // With a null lastPosition no row gets a bottom inset; SortBottomSheet passes the last
        // index, for example 4 for five options.
        if (lastPosition != null) {
            if (position == lastPosition) {
                outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.fifteen_dp)
            }
        }
    }
}
