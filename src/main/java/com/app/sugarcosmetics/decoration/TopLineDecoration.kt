/*
 * Leaves a one-pixel gap above every item, through which whatever lies behind the items shows as a
 * thin dividing line.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TopLineDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = 1

    }
}
