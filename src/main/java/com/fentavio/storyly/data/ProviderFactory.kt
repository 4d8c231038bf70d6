package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalViewListener
/**
 * Each call builds a new ItemRecycler from the same transform and block.
 */
internal class ProviderFactory(
    private val transform: (StorylyExternalViewListener) -> Unit,
    private val block: (StorylyGroupItem, StorylyGroupItem) -> Unit
) : () -> ItemRecycler {
    override fun invoke(): ItemRecycler {
        return ItemRecycler(transform, block)
    }
}
