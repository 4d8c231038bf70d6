/*
 * Adds space above every item equal to the R.dimen.tweleve_sp dimension, converted to whole pixels
 * for the current screen.
 */
package com.app.sugarcosmetics.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class TopSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        parent.getChildAdapterPosition(view)
        // getDimensionPixelSize rounds to an integer pixel count and gives at least 1 for a
        // nonzero dimension.
        outRect.top = view.resources.getDimensionPixelSize(R.dimen.tweleve_sp)

    }
}
