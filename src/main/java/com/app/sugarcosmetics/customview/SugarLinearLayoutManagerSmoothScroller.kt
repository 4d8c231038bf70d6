package com.app.sugarcosmetics.customview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SugarLinearLayoutManagerSmoothScroller protected constructor() : LinearLayoutManager(null) {
    private var MILLISECONDS_PER_INCH = 0f

    abstract inner class BaseSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // Aligns the target item's top with the RecyclerView's top edge when scrolling ends.
            return SNAP_TO_START
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val verticalSmoothScroller: RecyclerView.SmoothScroller = VerticalSmoothScroller(recyclerView.context)
        verticalSmoothScroller.targetPosition = position
        startSmoothScroll(verticalSmoothScroller)
    }

    inner class VerticalSmoothScroller(context: Context) : BaseSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // The direction follows the target position relative to the first child.
            return this@SugarLinearLayoutManagerSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // When MILLISECONDS_PER_INCH is set, milliseconds per pixel equals it divided by screen density.
            // Example: 25 at 480 dpi gives about 0.052 ms per pixel, so larger values scroll more
            // slowly.
            return if (MILLISECONDS_PER_INCH > 0f) MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            else super.calculateSpeedPerPixel(displayMetrics)
        }
    }
}
