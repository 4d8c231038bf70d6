/*
 * Mutable per-particle state; progress starts at -1, and lifetime and opacity start unset as null.
 */
package com.fentavio.storyly.confetti.particle

import java.util.Random

internal class ParticleState(val random: Random) {
    var speed = 0.0
    var lifetime: Double? = null
    var scale = 0f
    var opacity: Float? = null
    var progress: Float = -1f
}
