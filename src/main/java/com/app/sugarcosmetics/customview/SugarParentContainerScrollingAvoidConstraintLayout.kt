package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that stops its parent from intercepting touch events,
 * so touches inside it are not taken over by a scrolling parent.
 */
class SugarParentContainerScrollingAvoidConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Stops ancestors from intercepting the rest of this gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        // Consuming the event keeps the gesture's later events coming to this view.
        return true
    }
}
