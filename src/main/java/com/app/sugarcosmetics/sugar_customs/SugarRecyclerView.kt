/*
 * Provides a RecyclerView that cannot become focusable. Both focus setters ignore their argument
 * and always pass false to the parent.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class SugarRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Even a request to enable focus ends up as false.
     */
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }

    override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(false)
    }
}
