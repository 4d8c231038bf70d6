package com.fentavio.storyly.confetti.render

import android.graphics.Canvas
import android.graphics.Paint
import com.fentavio.storyly.confetti.shape.Shape
import com.fentavio.storyly.confetti.shape.Size
import com.fentavio.storyly.confetti.shape.Vector
import java.util.Random

/**
 * One particle in flight: it moves by its velocity (in px per 60 fps frame), which forces such
 * as gravity change by their size over its mass, spins while rotate is set, and dies once its
 * lifespan has run out (fading first when fadeOut is set) or it has fallen below the view.
 */
internal class Confetto(
    private val location: Vector,
    color: Int,
    size: Size,
    private val shape: Shape,
    private var lifespan: Long,
    private val fadeOut: Boolean,
    private val velocity: Vector,
    rotate: Boolean,
    private val accelerate: Boolean
) {
    private val mass = size.mass
    private val width = size.sizeInPx
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val acceleration = Vector(0f, 0f)
    private val rotationSpeed = if (rotate) (Random().nextFloat() * 2 + 1) * 3 else 0f
    private var rotation = 0f
    private var alpha = 255

    fun applyForce(force: Vector) {
        acceleration.add(Vector(force.x / mass, force.y / mass))
    }

    fun isDead() = alpha <= 0

    fun render(canvas: Canvas, deltaTime: Float) {
        val frames = deltaTime * FRAME_RATE
        if (accelerate) velocity.add(Vector(acceleration.x * frames, acceleration.y * frames))
        location.add(Vector(velocity.x * frames, velocity.y * frames))
        acceleration.x = 0f
        acceleration.y = 0f

        lifespan -= (deltaTime * 1000).toLong()
        if (lifespan <= 0) {
            alpha = if (fadeOut) (alpha - 5 * frames).toInt().coerceAtLeast(0) else 0
        }
        if (location.y > canvas.height) alpha = 0
        rotation += rotationSpeed * frames
        if (isDead()) return

        paint.alpha = alpha
        canvas.save()
        canvas.translate(location.x - width / 2, location.y - width / 2)
        canvas.rotate(rotation, width / 2, width / 2)
        shape.draw(canvas, paint, width)
        canvas.restore()
    }

    private companion object {
        const val FRAME_RATE = 60f
    }
}
