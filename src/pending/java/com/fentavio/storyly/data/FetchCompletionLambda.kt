package com.fentavio.storyly.data

internal class FetchCompletionLambda(
    private val request: StorylyRepository,
    private val onLoaded: NetworkQueueItem,
) : (String) -> Unit {
    /**
     * Dequeue runs before peek, so the next request uses the following queued entry.
     */
    override fun invoke(errorMessage: String) {
        request.getStorylyLoader().dequeue()
        onLoaded.onDataLoadFailed(errorMessage)
        request.requestStories(request.getStorylyLoader().peek())
    }
}
