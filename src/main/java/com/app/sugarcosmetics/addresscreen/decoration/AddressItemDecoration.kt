/*
 * Gives every RecyclerView row a 20-pixel offset above, left and right and none below, so
 * consecutive rows are separated only by the top gap.
 */
package com.app.sugarcosmetics.addresscreen.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AddressItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = 20
        outRect.left = 20
        outRect.right = 20
    }
}
