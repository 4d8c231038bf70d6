/*
 * Puts a right inset of eight_dp, converted to whole pixels, after every RecyclerView item, the
 * last one included, so the list also ends with that gap.
 */
package com.app.sugarcosmetics.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class RightOffsetDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val margin = view.resources.getDimensionPixelSize(R.dimen.eight_dp)
        outRect.right = margin

    }
}
