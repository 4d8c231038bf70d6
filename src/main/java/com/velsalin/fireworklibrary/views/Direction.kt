package com.velsalin.fireworklibrary.views

/**
 * Direction the device was turned in for a rotate-to-reveal video.
 */
enum class Direction {
    NONE,
    CLOCKWISE,
    ANTICLOCKWISE
}
