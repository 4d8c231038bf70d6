package com.fentavio.storyly.confetti

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.fentavio.storyly.confetti.listener.ParticleListener

/**
 * The view confetti is drawn in: every frame it moves and draws the particles of each running
 * [ParticleSystem], drops the systems that are done (telling particleListener) and asks for the
 * next frame while any is left.
 */
class ConfettiSystem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    internal val particleSystems = mutableListOf<ParticleSystem>()

    var particleListener: ParticleListener? = null

    private var lastFrameNanos = -1L

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.nanoTime()
        val deltaTime = if (lastFrameNanos < 0) 0f else (now - lastFrameNanos) / 1_000_000_000f
        lastFrameNanos = now
        for (index in particleSystems.indices.reversed()) {
            val system = particleSystems[index]
            system.renderer.render(canvas, deltaTime)
            if (system.isDone()) {
                particleSystems.removeAt(index)
                particleListener?.onParticleEnd(this, system, particleSystems.size)
            }
        }
        if (particleSystems.isNotEmpty()) invalidate() else lastFrameNanos = -1L
    }
}
