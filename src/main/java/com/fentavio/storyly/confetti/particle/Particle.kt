/*
 * Mutable holder for one particle's x and y position, both starting at zero.
 */
package com.fentavio.storyly.confetti.particle

import java.util.Random

internal class Particle(random: Random) {
    var x = 0f
    var y = 0f
}
