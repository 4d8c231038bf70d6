/*
 * Insets every item by 20 pixels on both the left and the right, whatever its position.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SideSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.getChildAdapterPosition(view)
        // The values are raw pixels, not dp, so the visible gap shrinks on denser screens.
        outRect.left = 20
        outRect.right = 20
    }

}
