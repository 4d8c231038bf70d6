/*
 * Pads list rows by 20 raw pixels on each side and draws drawable_vertical_line under each visible
 * row, spanning the horizontal extent of one marker view found in the first row.
 */
package com.app.sugarcosmetics.collections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class DividerItemDecoration(mContext: Context, private val dividerViewId: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * Loaded once per decoration; its intrinsic height sets how tall each drawn line is.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = 20
        outRect.right = 20
    }

    // Draws the divider under every child, horizontally aligned to the dividerViewId view of the first child.
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // With no visible rows there is nothing to draw.
        val firstView = parent.getChildAt(0) ?: return
        val view = firstView.findViewById<View>(dividerViewId)
        val left = view.left
        val right = view.right
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the row's bottom margin and is inset 5px inside the marker's
            // edges, e.g. a marker at 40..200 gives a line at 45..195.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight
            divider.setBounds(left + 5, top, right - 5, bottom)
            divider.draw(canvas)
        }
    }
}
