/*
 * Fades the presenter's fade view to fully transparent with deceleration over half of
 * fadeDuration; for example, a fadeDuration of 600 gives 300 ms.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.animation.DecelerateInterpolator

internal class FadeOutRunnable(
  private val presenter: ProductLayerView
) : Runnable {
  override fun run() {
    presenter.fadeView.animate().apply {
      interpolator = DecelerateInterpolator()
      duration = presenter.fadeDuration.toLong() / 2
      alpha(0f)
      start()
    }
  }
}
