/*
 * Draws a divider drawable over the list, below every visible row except the last. Each divider
 * spans the left and right edges of the first row's child_layout_available view.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class VerticalDividerDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childAt = parent.getChildAt(0)
        if (childAt != null) {
            val view: View = childAt.findViewById(R.id.child_layout_available)
            val left = view.left
            val right = view.right
            var top: Int
            var bottom: Int
            val childCount = parent.childCount
            val lastChildIndex = childCount - 1
            // With three children lastChildIndex is 2, so dividers are drawn under children 0 and
            // 1; with one child or none, nothing is drawn.
            for (i in 0 until lastChildIndex) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just below the child plus its bottom margin, and is as tall
                // as the drawable's intrinsic height.
                top = child.bottom + params.bottomMargin
                bottom = top + divider!!.intrinsicHeight

                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
        }
    }
}
