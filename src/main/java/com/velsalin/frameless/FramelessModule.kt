package com.velsalin.frameless

import android.content.Context
import kotlin.math.abs
import kotlin.math.atan2

/**
 * Turns accelerometer or gravity samples into the device's roll angle (degrees, smoothed) and the
 * sideways offset that goes with it, for frameless playback.
 */
class FramelessModule(context: Context) {

    fun interface Listener {
        fun onAngleChanged(angle: Double, offset: Double)
    }

    private var listener: Listener? = null
    private val smoother = AngleSmoother()
    private val tracker = OrientationTracker()
    private var lastDirection = 0L
    private var sampleCount = 0L

    var angle = 0.0
        private set
    var offset = 0.0
        private set
    var panEnabled = false
    var autoPan = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Accelerometer samples are noisier, so they are smoothed over the slow window. */
    fun updateFromAccelerometer(values: FloatArray, translationX: Float): Boolean =
        update(values, translationX, false)

    fun updateFromGravity(values: FloatArray, translationX: Float): Boolean =
        update(values, translationX, true)

    /** Returns true when the smoothed angle moved by at least half a degree. */
    private fun update(values: FloatArray, translationX: Float, fast: Boolean): Boolean {
        val raw = Math.toDegrees(atan2(values[0].toDouble(), values[1].toDouble()))
        val smoothed = smoother.smooth(raw, fast)
        sampleCount++
        val delta = smoothed - angle
        lastDirection = if (delta > 0) 1L else if (delta < 0) -1L else 0L
        tracker.onAngleSample(smoothed, sampleCount, lastDirection)
        if (abs(delta) < 0.5) return false
        angle = smoothed
        offset = translationX.toDouble()
        listener?.onAngleChanged(angle, offset)
        return true
    }
}
