package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * A story as the host sees it.
 */
@Keep
data class Story(
    val id: Int,
    val name: String?,
    val order: Int,
    val isSeen: Boolean,
    val media: StoryMedia
)
