package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 * Scroll container of the list screens. Like SugarRecyclerView beside it, it keeps focus from
 * moving the list: a child taking focus (the list laid out below the header) never scrolls it.
 */
class SugarNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        return 0
    }
}
