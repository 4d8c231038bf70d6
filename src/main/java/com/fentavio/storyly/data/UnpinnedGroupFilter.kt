package com.fentavio.storyly.data

/**
 * Keeps only the groups that are not pinned.
 */
internal object UnpinnedGroupFilter : (StorylyGroupItem) -> Boolean {
    /**
     * Pinned groups return false, so a filter using this drops them.
     */
    override operator fun invoke(group: StorylyGroupItem): Boolean = !group.pinned
}
