/*
 * Confetti size in dp with a mass that must be non-zero; the pixel size is recomputed from system
 * display density on every read, e.g. 10 dp at density 2.0 gives 20 px.
 */
package com.fentavio.storyly.confetti.shape

import android.content.res.Resources

data class Size(
    val sizeInDp: Int,
    val mass: Float = 5f
) {
    init {
        require(mass != 0f) { "mass=$mass must be != 0" }
    }

    val sizeInPx: Float
        get() = sizeInDp * Resources.getSystem().displayMetrics.density
}
