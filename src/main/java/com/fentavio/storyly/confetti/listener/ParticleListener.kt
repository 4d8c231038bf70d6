/*
 * Callback contract fired when a single particle, identified by its index within an emitter of a
 * confetti system, starts and ends.
 */
package com.fentavio.storyly.confetti.listener

import com.fentavio.storyly.confetti.ConfettiEmitter
import com.fentavio.storyly.confetti.ConfettiSystem

interface ParticleListener {
    fun onParticleStart(system: ConfettiSystem, emitter: ConfettiEmitter, particleIndex: Int)
    fun onParticleEnd(system: ConfettiSystem, emitter: ConfettiEmitter, particleIndex: Int)
}
