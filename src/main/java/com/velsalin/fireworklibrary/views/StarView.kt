package com.velsalin.fireworklibrary.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max
import kotlin.random.Random

/**
 * Floats hearts up from the bottom centre of the view, each drifting sideways and fading out.
 */
class StarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val drawables = ArrayList<Drawable>()

    /** The least number of hearts one call of startHearts sends up. */
    var minHeartNum = 1

    fun setDrawables(list: List<Drawable>) {
        drawables.clear()
        drawables.addAll(list)
    }

    /**
     * Sends up max(count, minHeartNum) hearts, one drawable each, over an area of width x height.
     * Nothing is shown without drawables.
     */
    fun startHearts(width: Int, height: Int, count: Int) {
        if (drawables.isEmpty()) return
        repeat(max(count, minHeartNum)) { i ->
            val drawable = drawables[i % drawables.size]
            val heart = ImageView(context).apply { setImageDrawable(drawable) }
            val size = drawable.intrinsicWidth.takeIf { it > 0 } ?: (width / 8)
            val lp = LayoutParams(size, size).apply {
                leftMargin = (width - size) / 2
                topMargin = height - size
            }
            addView(heart, lp)
            val drift = (Random.nextFloat() - 0.5f) * width / 2
            val animators = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(heart, "translationY", 0f, -(height - size).toFloat()),
                    ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                    ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f)
                )
                duration = 1500L
                startDelay = i * 150L
            }
            animators.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            animators.start()
        }
    }
}
