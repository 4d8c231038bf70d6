/*
 * Tracks which of four 30-degree-wide sectors, centred on 0, 90, ±180 and -90 degrees, an angle
 * sample falls in, and records the largest absolute angle seen. onAngleSample feeds
 * updateQuadrant, which counts sector entries and flags only the first one.
 */
package com.velsalin.frameless

import kotlin.math.abs

class OrientationTracker {
    private var lastQuadrant = 0
    private var changeCount = 0
    private var maxAngle = 0
    private var transitionCount = 0
    private val threshold = 15

    /**
     * Returns true only on the call that makes the first transition. lastQuadrant starts at 0, so
     * that first counted entry must be into sector 1, 2 or 3, for example at 95 degrees. Angles
     * outside every sector change nothing.
     */
    private fun updateQuadrant(angle: Double): Boolean {
        val lastNoChange = transitionCount
        when {
            // Quadrant 0
            angle > -threshold && angle < threshold && lastQuadrant != 0 -> {
                transitionCount++
                lastQuadrant = 0
            }

            // Quadrant 1
            angle > (90 - threshold) && angle < (90 + threshold) && lastQuadrant != 1 -> {
                transitionCount++
                lastQuadrant = 1
                if (lastNoChange == 0 && transitionCount == 1)
                    return true
            }

            // Quadrant 2
            (angle > (180 - threshold) || angle < (-180 + threshold)) && lastQuadrant != 2 -> {
                transitionCount++
                lastQuadrant = 2
                if (lastNoChange == 0 && transitionCount == 1)
                    return true
            }

            // Quadrant 3
            angle > (-90 - threshold) && angle < (-90 + threshold) && lastQuadrant != 3 -> {
                transitionCount++
                lastQuadrant = 3
            }
        }
        return (lastNoChange == 0 && transitionCount == 1)
    }

    //  Public
    fun onAngleSample(angle: Double, runningAverage: Long, lastDirection: Long) {
        // Angles are truncated toward zero, so -47.9 is recorded as 47.
        val currentAngle = abs((angle)).toInt()
        maxAngle = if (currentAngle > maxAngle) abs((angle)).toInt() else maxAngle

        if (updateQuadrant(angle)) {
            val roll = if (lastDirection < 0)
                -1
            else if (lastDirection == 0L)
                0
            else
                1
        }
    }

    fun incrementChangeCount() {
        changeCount++
    }
}
