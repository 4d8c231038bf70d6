/*
 * Same behaviour as TopOffsetDecoration: each child gets a 20-pixel top offset after the
 * superclass call resets all four edges to zero.
 */
package com.app.sugarcosmetics.mycartscreen.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TopOffsetDecorationAlt : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Only the top edge changes, so the left, right and bottom offsets stay zero.
        outRect.top = 20
    }
}
