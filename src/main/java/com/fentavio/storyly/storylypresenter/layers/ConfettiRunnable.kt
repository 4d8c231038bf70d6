/*
 * Builds one confetti particle system centred on the presenter's anchor view, registers it with
 * the confetti view for drawing and stores it on the presenter. The centre comes from the anchor's
 * visible rectangle in global (window) coordinates.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.graphics.Rect
import com.fentavio.storyly.R
import com.fentavio.storyly.confetti.ParticleSystem
import com.fentavio.storyly.confetti.render.ParticleRenderer
import com.fentavio.storyly.confetti.render.RenderOptions
import com.fentavio.storyly.confetti.shape.OvalShape
import com.fentavio.storyly.confetti.shape.RectShape
import com.fentavio.storyly.confetti.shape.Size

internal class ConfettiRunnable(
  private val presenter: ProductLayerView
) : Runnable {
  override fun run() {
    // Burst confetti from the centre of the anchor view
    val rect = Rect()
    presenter.anchorView.getGlobalVisibleRect(rect)
    // Integer division, so a 101-pixel-wide rect at left 20 gives a centre of 20 + 50 = 70.
    val widthCenter = rect.left + rect.width() / 2
    val heightCenter = rect.top + rect.height() / 2

    val confettiSystem = ParticleSystem(presenter.confettiView)
    confettiSystem.colors = presenter.resources.getIntArray(R.array.defaultKonfettiColors).asList()
    confettiSystem.shapes = arrayOf(RectShape, OvalShape)
    confettiSystem.sizes = arrayOf(Size(10, 5f), Size(12, 6f))
    confettiSystem.state.speed = Math.toRadians(0.0)
    confettiSystem.state.lifetime = Math.toRadians(359.0)
    // coerceAtLeast keeps these at or above zero, so the constants 4f and 7f pass through
    // unchanged.
    confettiSystem.state.scale = 4f.coerceAtLeast(0f)
    confettiSystem.state.opacity = 7f.coerceAtLeast(0f)
    // Each particle gets a 2000 ms time to live, with fade-out enabled.
    confettiSystem.config.timeToLive = 2000L
    confettiSystem.config.fadeOut = true
    confettiSystem.particle.x = widthCenter.toFloat()
    confettiSystem.particle.y = heightCenter.toFloat()
    confettiSystem.renderer = ParticleRenderer(
      confettiSystem.particle,
      confettiSystem.state,
      confettiSystem.sizes,
      confettiSystem.shapes,
      confettiSystem.emitter,
      confettiSystem.config,
      RenderOptions().apply {
        this.dynamicUpdate = false
        this.frameRate = 120
      }
    )

    // Adding the system to particleSystems, telling the listener the new count and then
    // invalidating makes the view draw it on its next frame.
    confettiSystem.confettiView.apply {
      particleSystems.add(confettiSystem)
      particleListener?.onParticleStart(this, confettiSystem, particleSystems.size)
      invalidate()
    }

    // Stored on the presenter, so each run replaces the earlier reference.
    presenter.confettiSystem = confettiSystem
  }
}
