/*
 * Failure callback for a queued story fetch. It dequeues the current item, reports the message to
 * it, and then requests whatever is now at the head of the loader queue.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.data.StorylyRepository.Companion.requestStories
internal class FetchCompletionLambda(
    private val request: StorylyRepository,
    private val onLoaded: NetworkQueueItem,
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        request.storylyLoader.dequeue()
        onLoaded.onDataLoadFailed(errorMessage)
        request.requestStories(request.storylyLoader.peek())
    }
}
