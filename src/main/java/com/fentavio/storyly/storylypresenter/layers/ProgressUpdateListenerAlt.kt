/*
 * Works like ProgressUpdateListener: on each frame, the animator's current value, cast to Float,
 * becomes the progress bar's progress.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.ValueAnimator

internal class ProgressUpdateListenerAlt(
  private val progressHolder: StoryPresenter
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    progressHolder.progressBar.setProgress(animation.animatedValue as Float)
  }
}
