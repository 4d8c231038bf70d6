/*
 * Sets a right offset of eight_dp pixels on each child that RecyclerView asks about. The left, top
 * and bottom edges keep the zeros left by the base call.
 */
package com.app.sugarcosmetics.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

/**
 * Have right spacing after every item.
 */
class RightSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getDimensionPixelSize scales by screen density and rounds to an integer, e.g. 8dp at
        // density 2.625 gives 21 pixels.
        val margin = view.resources.getDimensionPixelSize(R.dimen.eight_dp)
        outRect.right = margin
    }
}
