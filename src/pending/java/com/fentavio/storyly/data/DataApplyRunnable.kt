package com.fentavio.storyly.data

internal class DataApplyRunnable(
    val item: NetworkQueueItem,
    val owner: StorylyRepository
) : Runnable {

    /**
     * Issues the stories request for item on whichever thread runs this.
     */
    override fun run() {
        StorylyRepository.requestStories(owner, item)
    }
}
