package com.fentavio.storyly.data

/**
 * One request for story groups: whether the shared in-memory response may answer it, and what
 * to tell when the groups are loaded or loading fails.
 */
internal interface NetworkQueueItem {
    val useCache: Boolean

    fun onDataLoaded(storyGroups: List<*>)

    fun onDataLoadFailed(message: String)
}
