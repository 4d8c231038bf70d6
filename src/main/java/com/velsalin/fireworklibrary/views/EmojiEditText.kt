/*
 * Edit text whose right compound drawable acts as an emoji button: a tap released inside that
 * drawable turns off focusability and notifies the listener, any other released tap restores
 * focusability, and the drawable can be hidden and shown again.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class EmojiEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    interface OnClickEmojiListener {
        fun onEmojiClick()
    }

    var onClickEmojiListener: OnClickEmojiListener? = null
    private var emojiDrawable: Drawable? = null

    init {
        updateEmojiDrawable()
    }

    private fun updateEmojiDrawable() {
        // Index 2 of compoundDrawables is the right drawable; its bounds must be set before
        // setCompoundDrawables can draw it.
        emojiDrawable = compoundDrawables[2]
        if (emojiDrawable == null) return
        emojiDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && emojiDrawable != null) {
            // The drawable lies between totalPaddingRight and paddingRight from the right edge;
            // e.g. width 500, paddingRight 20 and totalPaddingRight 70 give a hit range of 430 to
            // 480.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                this.isFocusableInTouchMode = false
                this.isFocusable = false
                onClickEmojiListener?.onEmojiClick()
            } else {
                this.isFocusableInTouchMode = true
                this.isFocusable = true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setDrawableRightVisible(isVisible: Boolean) {
        if (isVisible) {
            setCompoundDrawables(
                compoundDrawables[0], compoundDrawables[1], emojiDrawable, compoundDrawables[3]
            )
        } else {
            setCompoundDrawables(
                compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]
            )
        }
    }
}
