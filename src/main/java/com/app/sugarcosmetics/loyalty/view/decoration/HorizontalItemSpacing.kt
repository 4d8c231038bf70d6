/*
 * Gives every item a sixteen_dp inset on the left and right, converted to pixels and truncated to
 * an Int. The super call zeroes the rect first, so top and bottom stay zero.
 */
package com.app.sugarcosmetics.loyalty.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class HorizontalItemSpacing: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = view.resources.getDimension(R.dimen.sixteen_dp).toInt()
        outRect.right = view.resources.getDimension(R.dimen.sixteen_dp).toInt()

    }

}
