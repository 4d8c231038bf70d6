/*
 * Extends ViewPager with a switch that turns swiping off and an optional vertical mode. In
 * vertical mode, touch events pass through transformEvent so that vertical drags reach the base
 * pager as horizontal ones.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FireworkViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private var isVertical = false

    var swipeEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here and in onTouchEvent means the pager neither intercepts nor consumes
        // touches, so children still receive them.
        if(!swipeEnabled){
            return false
        }
        if (isVertical) {
            val intercepted = super.onInterceptTouchEvent(transformEvent(this, event))

            // Swapping a second time restores the original coordinates, because the event object
            // was changed in place.
            transformEvent(this, event) // return touch coordinates to original reference frame for any child views
            return intercepted
        } else {
            return super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(!swipeEnabled){
            return false
        }
        if (isVertical) {
            return super.onTouchEvent(transformEvent(this, event))
        }
        else {
            return super.onTouchEvent(event)
        }
    }

    fun setOrientation(orientation: Int) {
        // Only 1 and 2 are handled; any other value changes nothing.
        when (orientation) {
            1 -> isVertical = false // HORIZONTAL
            2 -> {
                isVertical = true // VERTICAL
                setPageTransformer(true, VerticalPageTransformer())
            }
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

}
