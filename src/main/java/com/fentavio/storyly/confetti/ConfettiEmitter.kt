package com.fentavio.storyly.confetti

/**
 * A burst of confetti as the confetti view and its [listener.ParticleListener] see it.
 */
interface ConfettiEmitter {
    /**
     * True once every particle of the burst has fallen out of the view or faded.
     */
    fun isDone(): Boolean
}
