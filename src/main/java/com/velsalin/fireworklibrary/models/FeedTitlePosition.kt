/*
 * Where a feed title sits, each paired with a number and a name.
 */
package com.velsalin.fireworklibrary.models

enum class FeedTitlePosition(val intValue: Int, private val rawValue: String) {
    ALIGN_BOTTOM(1, "alignBottom"),
    BELOW(2, "below")
}
