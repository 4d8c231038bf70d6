@file:JvmName("DimensionKt")

package com.velsalin.fireworklibrary.utils

import android.content.res.Resources

/**
 * Density-independent pixels to pixels for the device's screen, truncated.
 */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
