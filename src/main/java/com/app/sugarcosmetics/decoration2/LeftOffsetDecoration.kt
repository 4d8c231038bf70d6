/*
 * Gives every RecyclerView item except adapter position 0 a left inset taken from the tweleve_dp
 * dimension, in pixels.
 */
package com.app.sugarcosmetics.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class LeftOffsetDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val margin = view.resources.getDimensionPixelSize(R.dimen.tweleve_dp)
        val position = parent.getChildAdapterPosition(view)

        // A view that is being removed or is not yet bound reports NO_POSITION (-1), which is not
        // 0, so it also gets the margin.
        if(position != 0) {
            outRect.left = margin
        }

    }
}
