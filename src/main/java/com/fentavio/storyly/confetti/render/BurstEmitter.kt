package com.fentavio.storyly.confetti.render

import java.util.Random

/**
 * Emits all its particles at once, each in one of the colours picked at random.
 */
internal class BurstEmitter(
    private val colors: List<Int>,
    private val amount: Int
) {
    private val random = Random()

    fun emit(createParticle: (color: Int) -> Unit) {
        repeat(amount) { createParticle(colors[random.nextInt(colors.size)]) }
    }
}
