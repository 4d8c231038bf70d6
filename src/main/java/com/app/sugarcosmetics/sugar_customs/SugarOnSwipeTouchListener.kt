/*
 * Turns touch events on a view into swipe callbacks. onTouch hands each event to a GestureDetector
 * whose listener claims every down event so that flings get reported, then classifies a fling by
 * its dominant axis. The movement along that axis must exceed 100 px and its velocity 100 px/s.
 * Example: a fling from (0,0) to (50,-300) with velocityY -800 is vertical with diffY -300, so
 * onSwipeUp(-300 relative end y) receives e2.y.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class SugarOnSwipeTouchListener(context: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true here is needed for the detector to keep tracking the gesture and report
         * onFling.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // With no starting event there is nothing to measure, so no swipe is reported.
            if (e1 == null) return false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            onSwipeDown()
                        } else {
                            onSwipeUp(e2.y)
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The fling is never marked consumed, even when a swipe callback ran.
            return false
        }



    }

    open fun onSwipeUp(y: Float) {
    }

    fun onSwipeRight() {}
    fun onSwipeLeft() {}
    fun onSwipeDown() {}

    init {
        // Built after the properties so the inner GestureListener can call this instance's swipe
        // methods.
        gestureDetector = GestureDetector(context, GestureListener())
    }
}
