/*
 * Smooths a stream of angles in degrees with an exponentially fading weighted average over a ring
 * buffer, and handles the ±180 wrap. The first smooth call fixes the mode for good: fast gives 6
 * samples with decay 0.75, and otherwise 14 samples with decay 0.88.
 */
package com.velsalin.frameless

class AngleSmoother {

    private var history: DoubleArray? = null
    private var weights: DoubleArray? = null
    private var writeIndex = 0
    private var alpha = 0.88
    private val windowSize = 6
    private val slowWindow = 14
    private val slowAlpha = 0.88
    private val fastAlpha = 0.75

    private var sampleCount = slowWindow
    private var initialized = false

    private fun initBuffers(fast: Boolean) {
        if (fast) {
            alpha = fastAlpha
            sampleCount = windowSize
        } else {
            alpha = slowAlpha
            sampleCount = slowWindow
        }
        history = DoubleArray(sampleCount)
        val raw = DoubleArray(sampleCount)
        var weight = 1.0
        // Weights fall geometrically from newest to oldest; fast mode gives 1, 0.75, 0.5625, 0.42
        // and so on.
        for (i in 0 until sampleCount) {
            raw[i] = weight
            weight *= alpha
        }
        weights = raw
        initialized = true
    }

    fun smooth(angle: Double, fast: Boolean) : Double {
        if (!initialized) { initBuffers(fast) }

        // The new angle is stored before averaging, so it weighs into its own result.
        history!![writeIndex % sampleCount] = angle
        writeIndex++

        var weightedSum = 0.0

        //  Weighted/Fading Average
        var weightSum = 0.0

        for (i in 0 until sampleCount) {
            // Before the buffer fills, only the samples written so far count, so the first call
            // returns its own angle.
            if (i < writeIndex) {
                val idx = (writeIndex - 1 - i) % sampleCount

                //  Near ±180, shift negative angles by 360 so the average does not wrap
                if (angle > 135 || angle <-135) {
                    val shifted = if (history!![idx] < 0) history!![idx] + 360 else history!![idx]
                    weightedSum += weights!![i] * shifted
                }
                else
                    weightedSum += weights!![i] * history!![idx]

                weightSum += weights!![i]
            }
        }

        var ret = weightedSum / weightSum

        //  Convert - back to negative
        if (angle > 135 || angle <-135) {
            if (ret > 180)
                ret = (ret - 360)
        }

        return ret
    }
}
