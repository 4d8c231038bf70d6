package com.velsalin.frameless.bounds

/**
 * Largest ellipse radius seen so far, and the angle it was seen at, per view size, video size and
 * orientation. Shared by every AspectCalculator.
 */
object BoundsCache {

    class Bounds(val angle: Double, val radius: Double)

    private val cache = HashMap<String, Bounds>()

    private fun key(viewWidth: Int, viewHeight: Int, videoWidth: Int, videoHeight: Int, orientation: Int) =
        "$viewWidth:$viewHeight:$videoWidth:$videoHeight:$orientation"

    @Synchronized
    fun find(viewWidth: Int, viewHeight: Int, videoWidth: Int, videoHeight: Int, orientation: Int): Bounds? {
        return cache[key(viewWidth, viewHeight, videoWidth, videoHeight, orientation)]
    }

    @Synchronized
    fun store(
        angle: Double,
        radius: Double,
        viewWidth: Int,
        viewHeight: Int,
        videoWidth: Int,
        videoHeight: Int,
        orientation: Int
    ) {
        cache[key(viewWidth, viewHeight, videoWidth, videoHeight, orientation)] = Bounds(angle, radius)
    }
}
