/*
 * Wraps one queued network item so that running it asks the owning repository for stories.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.data.StorylyRepository.Companion.requestStories
internal class DataApplyRunnable(
    val item: NetworkQueueItem,
    val owner: StorylyRepository
) : Runnable {

    override fun run() {
        owner.requestStories(item)
    }
}
