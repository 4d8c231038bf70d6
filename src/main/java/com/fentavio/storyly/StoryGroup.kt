package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * A story group as the host sees it; iconUrl is the media host joined with the icon path.
 */
@Keep
data class StoryGroup(
    val groupId: Int,
    val title: String?,
    val iconUrl: String,
    val order: Int,
    val seen: Boolean,
    val stories: List<Story>
)
