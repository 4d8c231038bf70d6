package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Splits the gutter between neighbouring items of a horizontal list; the outer edges of the
 * first and the last item get no offset.
 */
class HorizontalItemDecorator(private val gutterSpace: Int) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildLayoutPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Sides left unset stay 0, since RecyclerView clears the rect before each call.
        val margin = gutterSpace / 2
        // Position 0 is tested first, so a lone item gets only a right margin. Gutter 16 gives
        // margin 8 and neighbours 16 apart, while gutter 15 gives 14.
        when (childAdapterPosition) {
            0 -> {
                outRect.right = margin
            }
            itemCount - 1 -> {
                outRect.left = margin
            }
            else -> {
                outRect.left = margin
                outRect.right = margin
            }
        }
    }
}
