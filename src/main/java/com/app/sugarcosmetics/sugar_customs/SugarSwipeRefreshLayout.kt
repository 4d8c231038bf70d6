/*
 * Makes a SwipeRefreshLayout that starts pull-to-refresh only when its linked RecyclerView shows
 * its first item and the finger has not moved sideways past the touch slop. addRecyclerView must
 * be called before touches arrive, because onInterceptTouchEvent casts the list's layout manager
 * to LinearLayoutManager. The x of each down event is kept to measure later sideways movement.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SugarSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs){


    /**
     * This is the x of the last ACTION_DOWN, the origin for the sideways distance.
     */
    private var mPrevX:Float = 0.toFloat()
    private val mTouchSlop:Int
    private var recyclerView: RecyclerView? = null

    init {
        // This is the system touch slop in pixels. Sideways movement at or under it does not block
        // the refresh.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop()
    }

    fun addRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    // Intercepts only while the list shows its first item and the gesture is not a horizontal swipe.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The non-null cast throws if no list was linked or its layout manager is not a
        // LinearLayoutManager.
        val layoutManager = recyclerView?.getLayoutManager() as LinearLayoutManager
        val isRecyclerViewVisible = layoutManager.findFirstVisibleItemPosition() == 0
        println("Visible : " + isRecyclerViewVisible)

        if (isRecyclerViewVisible) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mPrevX = MotionEvent.obtain(event).x
                MotionEvent.ACTION_MOVE -> {
                    val eventX = event.x
                    val xDiff = Math.abs(eventX - mPrevX)

                    // For example, with a slop of 16 px, a down at x=100 and a move to x=120 give
                    // xDiff 20, which is over 16. The layout then does not intercept, and the
                    // gesture stays with the child views.
                    if (xDiff > mTouchSlop) {
                        return false
                    }
                }
            }

            // Down events, small or vertical moves and all other actions fall back to the parent's
            // own refresh handling.
            return super.onInterceptTouchEvent(event)
        }
        return false
    }
}
