/*
 * Draws a divider strip under each visible RecyclerView row except the last. Every strip spans the
 * left and right edges of the first row's R.id.main view. The drawable is loaded once in init and
 * reused on each draw pass, and onDrawOver paints it above the rows.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class ReferralItemDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int
        val right: Int
        // Nothing is drawn when no child is visible. Only the first row's main view sets left and
        // right, so every divider uses that same horizontal extent.
        val firstchild = parent.getChildAt(0)
        if (firstchild != null) {
            val view = firstchild.findViewById<View>(R.id.main)
            left = view.left
            right = view.right
            // No divider is drawn below the last child
            val childCount = parent.childCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val param = child.layoutParams as RecyclerView.LayoutParams
                // Each strip starts just below the row's bottom margin and is as tall as the
                // drawable's intrinsic height. For example, a row ending at 200 with a bottom
                // margin of 4 and a drawable height of 2 gets top 204 and bottom 206.
                val top = child.bottom + param.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    init {
        this.divider = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)
    }
}
