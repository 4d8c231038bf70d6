/*
 * When its animation starts, gives the label a random uniform scale and makes it visible; the
 * other callbacks do nothing.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import android.view.View
import androidx.emoji.widget.EmojiTextView
import kotlin.random.Random

internal class ScaleInAnimatorListener(
    private val label: EmojiTextView
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) {
        // The upper bound of nextDouble is exclusive, so the scale falls in [1, 3), for example
        // 2.4.
        val scale = Random.nextDouble(1.0, 3.0).toFloat()
        label.apply {
            scaleX = scale
            scaleY = scale
            visibility = View.VISIBLE
        }
    }
}
