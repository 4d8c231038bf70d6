package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * Tells the host what a StorylyView did: its story groups loaded (once from the local cache, then
 * again from the API), loading failed, or a group's stories were opened.
 */
@Keep
interface StorylyListener {
    fun storylyLoaded(storylyView: StorylyView, storyGroupList: List<StoryGroup>)

    fun storylyLoadFailed(storylyView: StorylyView, errorMessage: String)

    fun storylyStoryShown(storylyView: StorylyView, storyGroup: StoryGroup)
}
