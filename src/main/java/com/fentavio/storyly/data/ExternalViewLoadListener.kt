package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalView
import com.fentavio.storyly.external.StorylyExternalViewListener

/**
 * Adds the loaded view first, then swaps the group only if one is pending.
 */
internal class ExternalViewLoadListener(
    val host: ItemRecycler,
    val group: StorylyGroupItem,
    val index: Int
) : StorylyExternalViewListener {
    override fun onLoad(view: StorylyExternalView) {
        host.views.add(view)
        // Runs only when pollItem returns a non-null item.
        host.pollItem(group, index)?.also {
            // Replace the pending group with the one built from the loaded external view
            host.onChanged(it, createExternalStory(view))
        }
    }
}
