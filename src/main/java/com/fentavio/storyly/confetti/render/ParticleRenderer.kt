/*
 * Runs one confetti burst to its end: the first render call has the emitter create every particle,
 * and each call then adds gravity to each particle, moves and draws it by the time step and drops
 * the dead ones. The confetti view calls render once per frame until isDone turns true.
 */
package com.fentavio.storyly.confetti.render

import android.graphics.Canvas
import com.fentavio.storyly.confetti.particle.Particle
import com.fentavio.storyly.confetti.particle.ParticleState
import com.fentavio.storyly.confetti.shape.ConfettiConfig
import com.fentavio.storyly.confetti.shape.Shape
import com.fentavio.storyly.confetti.shape.Size
import com.fentavio.storyly.confetti.shape.Vector
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * Moves and draws one burst: on the first frame the emitter's particles start at particle's
 * position, each heading at a random angle between state.speed and state.lifetime (radians) at a
 * random speed between state.scale and state.opacity; every frame gravity pulls them down.
 */
internal class ParticleRenderer(
    private val particle: Particle,
    private val state: ParticleState,
    private val sizes: Array<Size>,
    private val shapes: Array<Shape>,
    private val emitter: BurstEmitter,
    private val config: ConfettiConfig,
    private val options: RenderOptions
) {
    private val random = Random()
    /**
     * Downward force, divided by each particle's mass; it changes velocity only when
     * config.accelerate is set.
     */
    private val gravity = Vector(0f, 0.01f)
    private val particles = mutableListOf<Confetto>()
    private var emitted = false

    fun render(canvas: Canvas, deltaTime: Float) {
        // Runs once, so after the first frame particles are only ever removed.
        if (!emitted) {
            emitter.emit { color -> particles.add(createParticle(color)) }
            emitted = true
        }
        // A fixed step that ignores real time: frameRate 30 gives 1/30 s, which Confetto treats as
        // 2 frames of movement.
        val step = if (options.dynamicUpdate) deltaTime else 1f / options.frameRate
        particles.forEach {
            // Comes before render, since render consumes and clears the accumulated acceleration.
            it.applyForce(gravity)
            it.render(canvas, step)
        }
        particles.removeAll { it.isDead() }
    }

    /**
     * False before the first frame, even when the burst has no particles.
     */
    fun isDone() = emitted && particles.isEmpty()

    private fun createParticle(color: Int): Confetto {
        val minAngle = state.speed
        val maxAngle = state.lifetime ?: minAngle
        val angle = minAngle + random.nextDouble() * (maxAngle - minAngle)
        val minSpeed = state.scale
        val maxSpeed = state.opacity ?: minSpeed
        // For example, scale 4, opacity 8 and nextFloat 0.5 give a speed of 6; a null opacity sets
        // every speed to scale.
        val speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed)
        return Confetto(
            location = Vector(particle.x, particle.y),
            color = color,
            size = sizes[random.nextInt(sizes.size)],
            shape = shapes[random.nextInt(shapes.size)],
            lifespan = config.timeToLive,
            fadeOut = config.fadeOut,
            velocity = Vector((cos(angle) * speed).toFloat(), (sin(angle) * speed).toFloat()),
            rotate = config.rotate,
            accelerate = config.accelerate
        )
    }
}
