/*
 * Chains a second animation phase after the animation it listens to ends. At that end it moves
 * swapper's left and right buttons together with the same translation holder and duration, using a
 * decelerate interpolator. SwapAnimationEndListener is attached to that set, so when the set
 * starts it rewrites the button texts for leftIndex and rightIndex. It then rearranges the buttons
 * according to side. Because side is held in a Ref, a new value assigned to the Ref before that
 * start is the one used.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.animation.DecelerateInterpolator
import kotlin.jvm.internal.Ref

internal class ButtonSwapAnimator(
    val swapper: ButtonTextSwapper,
    val leftIndex: Int,
    val rightIndex: Int,
    val side: Ref.ObjectRef<ButtonAnimationTarget>,
    private val translation: PropertyValuesHolder,
    private val duration: Long,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        AnimatorSet().apply {
            val animators = mutableListOf<Animator>()
            // This listener is attached before start(), so its onAnimationStart runs when this set
            // begins.
            addListener(SwapAnimationEndListener(this@ButtonSwapAnimator))
            val leftButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(swapper.leftButton, translation)
                .setDuration(duration)
            val rightButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(swapper.rightButton, translation)
                .setDuration(duration)
            animators.addAll(listOf(leftButtonAnimator, rightButtonAnimator))
            playTogether(animators)
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
