package com.fentavio.storyly.styling

import android.graphics.Color
import android.graphics.Typeface

/**
 * How the story presenter draws a group's stories: the header's parts, the title, the icon border
 * and the progress bars (track colour, then progress colour).
 */
internal class StoryStyling(
    val headerStyle: StoryHeaderStyle = StoryHeaderStyle(),
    val titleColor: Int = Color.WHITE,
    val titleTypeface: Typeface = Typeface.DEFAULT,
    val borderColor: Int = Color.WHITE,
    val progressColors: List<Int> = listOf(Color.argb(80, 255, 255, 255), Color.WHITE)
)

/**
 * Which parts of the story header are shown.
 */
internal class StoryHeaderStyle(
    private val iconVisible: Boolean = true,
    private val textVisible: Boolean = true,
    private val closeButtonVisible: Boolean = true
) {
    fun isIconVisible() = iconVisible
    fun isTextVisible() = textVisible
    fun isCloseButtonVisible() = closeButtonVisible
}
