package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that blocks swipe scrolling. Pages change only when set from
 * code, and always without smooth scrolling.
 */
class SugarManualScrollingAvoidViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // The smoothScroll argument is ignored, so page changes always jump without animation.
        super.setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    /**
     * The pager never intercepts or consumes touches, so swipes cannot change pages.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
