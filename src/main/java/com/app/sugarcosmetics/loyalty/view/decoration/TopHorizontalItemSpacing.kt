/*
 * Pads every item with sixteen_dp on the top, left and right, converted to pixels and truncated to
 * an Int. The bottom stays zero from the super call, so stacked items get one gap each.
 */
package com.app.sugarcosmetics.loyalty.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class TopHorizontalItemSpacing : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = view.resources.getDimension(R.dimen.sixteen_dp).toInt()
        outRect.left = view.resources.getDimension(R.dimen.sixteen_dp).toInt()
        outRect.right = view.resources.getDimension(R.dimen.sixteen_dp).toInt()
    }

}
