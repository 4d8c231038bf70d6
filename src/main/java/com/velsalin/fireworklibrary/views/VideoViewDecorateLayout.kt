/*
 * Hides the soft keyboard when a touch starts outside the editing controls. On ACTION_DOWN with a
 * focused view in the host Activity, dispatchTouchEvent uses isTouchInside to check the
 * video_tools layout, the edit_name_dialog layout while it is visible, and the username view. If
 * the touch is outside all of them, it changes the focused view's focus flags and hides the
 * keyboard for its window. Every event still goes on to normal dispatch.
 */
package com.velsalin.fireworklibrary.views

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsalin.fireworklibrary.R

class VideoViewDecorateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun hideKeyboard(iBinder: IBinder?) {
        // Without a window token there is no window to hide the keyboard from.
        iBinder ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun View?.isTouchInside(me: MotionEvent): Boolean {
        // A view not found by findViewById counts as not touched.
        this ?: return false
        val outLocation = IntArray(2)
        this.getLocationInWindow(outLocation)
        val x = outLocation[0]
        val y = outLocation[1]
        val layoutLocation = IntArray(2)
        this@VideoViewDecorateLayout.getLocationInWindow(layoutLocation)
        // MotionEvent coordinates are relative to this layout, so adding the layout's window
        // offset puts them in the child's window space. For example, a layout at y 100 and a touch
        // at me.y 50 give 150, which is inside a child at y 120 with height 40.
        val touchX = me.x + layoutLocation[0]
        val touchY = me.y + layoutLocation[1]
        if (touchX < x || touchX > x + this.width || touchY < y || touchY > y + this.height) {
            return false
        }
        return true
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        if (me.action == MotionEvent.ACTION_DOWN) {
            // Only an Activity context can supply a focused view, so otherwise the touch is
            // dispatched unchanged.
            val view: View = (context as? Activity)?.currentFocus ?: return super.dispatchTouchEvent(me)
            val videoToolsLayout: LinearLayout? = findViewById(R.id.video_tools)
            val createLayout: ConstraintLayout? = findViewById(R.id.edit_name_dialog)
            val dialogTextView: TextView? = findViewById(R.id.username)

            if (videoToolsLayout.isTouchInside(me)) {
                return super.dispatchTouchEvent(me)
            }
            if (createLayout?.visibility == View.VISIBLE && createLayout.isTouchInside(me)) {
                return super.dispatchTouchEvent(me)
            }
            if (dialogTextView.isTouchInside(me)) {
                return super.dispatchTouchEvent(me)
            }
            view.isFocusable = false
            view.isFocusableInTouchMode = true
            hideKeyboard(view.windowToken)
        }
        return super.dispatchTouchEvent(me)
    }
}
