/*
 * Aligns a card's start or end edge with the padded edge of a horizontally scrolling RecyclerView,
 * in place of LinearSnapHelper's centre alignment. The layout direction is saved when the helper
 * is attached, and together with gravity it picks one edge for every later call. findSnapView
 * chooses the card to settle on, and the base class then asks calculateDistanceToFinalSnap how far
 * to scroll it. Both methods share one cached OrientationHelper.
 */
package com.app.sugarcosmetics.customview.snap

import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal carousel so that a card's edge lines up with the list's start
 * ([Gravity.START]) or end ([Gravity.END]) edge, instead of its centre as LinearSnapHelper does.
 */
class GravitySnapHelper(private val gravity: Int) : LinearSnapHelper() {
    private var horizontalHelper: OrientationHelper? = null
    private var isRtl = false

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            // The direction is read only here, so a direction change made later is not seen until
            // the helper is attached again.
            isRtl = recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        // A vertical layout manager leaves both offsets at 0, which means no snap scroll.
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            // This is true for START in left-to-right layouts and for any other gravity in
            // right-to-left ones.
            val snapToStart = (gravity == Gravity.START) != isRtl
            out[0] = if (snapToStart) {
                // A card whose start is at 120 px, with a padded start of 16 px, gives a scroll of
                // 104 px.
                helper.getDecoratedStart(targetView) - helper.startAfterPadding
            } else {
                helper.getDecoratedEnd(targetView) - helper.endAfterPadding
            }
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layouts fall back to centre snapping.
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val helper = getHorizontalHelper(layoutManager)
        val snapToStart = (gravity == Gravity.START) != isRtl
        val position = if (snapToStart) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            layoutManager.findLastVisibleItemPosition()
        }
        if (position == RecyclerView.NO_POSITION) return null
        val child = layoutManager.findViewByPosition(position) ?: return null
        // At the end of the list the last card stays where it is, otherwise the list could not
        // show it fully.
        val lastCompletelyVisible = if (snapToStart) {
            layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        } else {
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
        // Returning null means the list does not scroll.
        if (lastCompletelyVisible) return null
        // For example, a 200 px card that ends at 90 px, with a padded start of 16 px, shows 74
        // px. That is less than 100, so its neighbour is chosen.
        val visibleWidth = if (snapToStart) {
            helper.getDecoratedEnd(child) - helper.startAfterPadding
        } else {
            helper.endAfterPadding - helper.getDecoratedStart(child)
        }
        // A card more than half out of view gives way to its neighbour.
        return if (visibleWidth >= helper.getDecoratedMeasurement(child) / 2) {
            child
        } else {
            // This can be null if the neighbour is not laid out.
            layoutManager.findViewByPosition(if (snapToStart) position + 1 else position - 1)
        }
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val helper = horizontalHelper
        // The helper is rebuilt whenever a different layout manager instance arrives.
        if (helper == null || helper.layoutManager !== layoutManager) {
            return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        }
        return helper
    }
}
