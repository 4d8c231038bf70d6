package com.fentavio.storyly.confetti

import com.fentavio.storyly.confetti.particle.Particle
import com.fentavio.storyly.confetti.particle.ParticleState
import com.fentavio.storyly.confetti.render.BurstEmitter
import com.fentavio.storyly.confetti.render.ParticleRenderer
import com.fentavio.storyly.confetti.shape.ConfettiConfig
import com.fentavio.storyly.confetti.shape.Shape
import com.fentavio.storyly.confetti.shape.Size
import java.util.Random

/**
 * One burst of confetti shown in confettiView: where it starts (particle), its directions and
 * speeds (state), lifetime and fading (config), the colours, shapes and sizes its particles are
 * drawn from, and the renderer that moves and draws them.
 */
internal class ParticleSystem(val confettiView: ConfettiSystem) : ConfettiEmitter {
    private val random = Random()

    val particle = Particle(random)
    val state = ParticleState(random)
    val config = ConfettiConfig()

    lateinit var colors: List<Int>
    lateinit var shapes: Array<Shape>
    lateinit var sizes: Array<Size>

    /**
     * Built on first access, from the colours set by then.
     */
    val emitter by lazy { BurstEmitter(colors, BURST_SIZE) }

    lateinit var renderer: ParticleRenderer

    override fun isDone() = renderer.isDone()

    private companion object {
        const val BURST_SIZE = 100
    }
}
