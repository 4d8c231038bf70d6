/*
 * Feed layout choices, each paired with a number and a lowercase name.
 */
package com.velsalin.fireworklibrary.models

enum class FeedLayout(val intValue: Int, private val rawValue: String) {
    HORIZONTAL(1, "horizontal"),
    VERTICAL(2, "vertical"),
    GRID(3, "grid")

}
