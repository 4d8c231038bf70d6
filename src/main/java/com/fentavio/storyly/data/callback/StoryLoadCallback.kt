package com.fentavio.storyly.data.callback

import com.fentavio.storyly.data.StorylyGroupItem

/**
 * Told by the story presenter when the story at index of the group has loaded and shows.
 */
internal interface StoryLoadCallback {
    fun onLoaded(group: StorylyGroupItem?, index: Int?)
}
