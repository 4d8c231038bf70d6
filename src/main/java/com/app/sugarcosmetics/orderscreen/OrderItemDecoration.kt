package com.app.sugarcosmetics.orderscreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing around each order card in the orders list: ten_dp on every side, with the first card
 * also set off from the top of the list.
 */
class OrderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val offSet = view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.left = offSet
        outRect.right = offSet
        outRect.bottom = offSet
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = offSet
        }
    }
}
