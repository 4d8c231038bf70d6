/*
 * Expandable list that can never be made focusable: both focus setters ignore their argument and
 * pass false, so focus requests from code or XML attributes have no effect on it.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

class SugarExpandableListView(context: Context, attrs: AttributeSet?) : ExpandableListView(context, attrs) {
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }

    override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(false)
    }
}
