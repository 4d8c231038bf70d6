/*
 * Adds a sixteen_dp bottom gap under every item, converted to pixels and truncated to an Int. The
 * other sides stay zero from the super call.
 */
package com.app.sugarcosmetics.loyalty.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class BottomItemSpacing : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = view.resources.getDimension(R.dimen.sixteen_dp).toInt()
    }
}
