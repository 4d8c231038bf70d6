/*
 * Draws the divider drawable beneath each attached child of a RecyclerView. Each divider spans the
 * list's width inside its start and end padding. It starts at the child's bottom plus its bottom
 * margin and extends down by the drawable's intrinsic height. A null drawable draws nothing.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class HorizontalDivider(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd

        for (child in parent.children) {
            divider?.let { divider ->
                val lp = child.layoutParams as RecyclerView.LayoutParams

                val top = child.bottom + lp.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
