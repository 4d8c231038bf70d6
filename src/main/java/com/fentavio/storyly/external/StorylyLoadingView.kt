package com.fentavio.storyly.external

import androidx.annotation.Keep

/**
 * What the story presenter shows while a story's content loads.
 */
@Keep
interface StorylyLoadingView {
    fun show()
    fun hide()
}
