/*
 * Adds a right-hand gap after every RecyclerView item, sized by the dimen_twenty resource in
 * pixels; the other edges keep the base class's zero.
 */
package com.app.sugarcosmetics.razorpay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class CardSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen_twenty)
    }
}
