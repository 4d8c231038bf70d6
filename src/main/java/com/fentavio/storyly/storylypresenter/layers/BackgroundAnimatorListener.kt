package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import kotlin.jvm.internal.Ref

internal class BackgroundAnimatorListener(
  private val holder: PollLayerView,
  private val itemRef: Ref.ObjectRef<ButtonAnimationTarget>,
  private val level: Int
) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) {
    // Both options get no-op listeners when the animation starts, so taps during it do nothing.
    holder.leftOption.setOnClickListener(EmptyClickListener)
    holder.rightOption.setOnClickListener(EmptyClickListenerB)

    when (itemRef.element) {
      ButtonAnimationTarget.ALL_LEFT, ButtonAnimationTarget.ALL_RIGHT -> {
        // The level is scaled by a tenth, e.g. 7 becomes 0.7f.
        holder.backgroundView.background = holder.createBackground(
          ButtonVisibility.ALL,
          level / 10f,
          holder.storylyLayer.pollMiddleColor?.color
        )
      }
      ButtonAnimationTarget.BOTH -> {
        // With votes on both sides, each option is padded on its outer side.
        holder.leftOption.setPadding(40, 0, 0, 0)
        holder.rightOption.setPadding(0, 0, 40, 0)

        // The left share fills from the left edge, so only its left corners are rounded.
        holder.backgroundView.background = holder.createBackground(
          ButtonVisibility.ONLY_LEFT,
          level / 10f,
          holder.storylyLayer.pollMiddleColor?.color
        )
      }
    }
  }

  override fun onAnimationRepeat(animation: Animator) = Unit

  override fun onAnimationEnd(animation: Animator) = Unit

  override fun onAnimationCancel(animation: Animator) = Unit
}
