package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * A story's media: its kind, its URL and the URL its action opens.
 */
@Keep
data class StoryMedia(
    val type: StoryType,
    val url: String,
    val actionUrl: String?
)
