/*
 * Mutable confetti behaviour flags plus a time-to-live that defaults to 2000.
 */
package com.fentavio.storyly.confetti.shape

internal data class ConfettiConfig(
    var fadeOut: Boolean = false,
    var timeToLive: Long = 2000,
    var rotate: Boolean = true,
    var accelerate: Boolean = true,
)
