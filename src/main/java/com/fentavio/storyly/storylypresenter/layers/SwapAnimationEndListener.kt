/*
 * Applies the end state of a button swap when the second-phase AnimatorSet from ButtonSwapAnimator
 * starts, and does nothing on repeat, end or cancel. First it gets a text pair from
 * formatButtonTexts for the owner's two indices. ALL_LEFT hides the center and right buttons,
 * widens the left button and shows the first text. ALL_RIGHT hides the center and left buttons,
 * extends the right button leftward and shows the second text. BOTH keeps both buttons and aligns
 * their texts to the outer edges.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import android.view.Gravity
import android.view.View

internal class SwapAnimationEndListener(private val owner: ButtonSwapAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {
        // The first element of the pair goes to the left button and the second to the right
        // button.
        val comparableCopy = owner.swapper.formatButtonTexts(owner.leftIndex, owner.rightIndex)

        when (owner.side.element) {
            ButtonAnimationTarget.ALL_LEFT -> {
                owner.swapper.centerButton.visibility = View.INVISIBLE
                owner.swapper.rightButton.visibility = View.INVISIBLE
                owner.swapper.leftButton.gravity = Gravity.START
                owner.swapper.leftButton.gravity = Gravity.CENTER
                // This adds the width minus half of it, rounded down. For example, a buttonWidth
                // of 301 adds 301 - 150 = 151 px to the right edge.
                owner.swapper.leftButton.right += owner.swapper.buttonWidth - owner.swapper.buttonWidth / 2
                owner.swapper.leftButton.text = comparableCopy.first
            }
            ButtonAnimationTarget.ALL_RIGHT -> {
                owner.swapper.centerButton.visibility = View.INVISIBLE
                owner.swapper.leftButton.visibility = View.INVISIBLE
                // This moves the left edge by half the width. For example, a buttonWidth of 300
                // shifts it 150 px to the left.
                owner.swapper.rightButton.left -= owner.swapper.buttonWidth / 2
                owner.swapper.rightButton.gravity = Gravity.START
                owner.swapper.rightButton.gravity = Gravity.CENTER
                owner.swapper.rightButton.text = comparableCopy.second
            }
            ButtonAnimationTarget.BOTH -> {
                owner.swapper.leftButton.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                owner.swapper.leftButton.text = comparableCopy.first
                owner.swapper.rightButton.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                owner.swapper.rightButton.text = comparableCopy.second
            }
        }
    }
}
