/*
 * Insets every item by 15 pixels on the left and right, regardless of position.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SmallSideSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Raw pixels rather than dp, so the gap looks smaller on denser screens.
        outRect.left = 15
        outRect.right = 15


    }

}
