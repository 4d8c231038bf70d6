/*
 * Adds a fixed bottom gap under every RecyclerView item, using the sixteen_dp dimension resource
 * converted to pixels.
 */
package com.app.sugarcosmetics.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class BottomSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so only the bottom edge is nonzero after the next step.
        super.getItemOffsets(outRect, view, parent, state)

        val margin = view.resources.getDimensionPixelSize(R.dimen.sixteen_dp)
        outRect.bottom = margin
    }

}
