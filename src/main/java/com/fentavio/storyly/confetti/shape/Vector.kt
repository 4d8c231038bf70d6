/*
 * Mutable 2D float vector whose add sums another vector's components in place.
 */
package com.fentavio.storyly.confetti.shape

internal data class Vector(
    var x: Float,
    var y: Float
) {
    fun add(vector: Vector) {
        x += vector.x
        y += vector.y
    }
}
