package com.fentavio.storyly.external

import androidx.annotation.Keep

/**
 * Told when an external view has loaded and can be shown as a story.
 */
@Keep
interface StorylyExternalViewListener {
    fun onLoad(view: StorylyExternalView)
}
