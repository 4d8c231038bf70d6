/*
 * Hands a loaded list to the stored queue item's onDataLoaded. For an update it also dequeues the
 * loader's head item and calls requestStories with whatever peek then returns.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.data.StorylyRepository.Companion.requestStories
internal class LayerListUpdater(
    layerManager: StorylyRepository,
    requestItem: NetworkQueueItem
) : (List<*>, Boolean) -> Unit {

    override fun invoke(loadedList: List<*>, isUpdate: Boolean) {
        callback.onDataLoaded(loadedList)

        if (isUpdate) {
            layerManager.storylyLoader.dequeue()

            layerManager.requestStories(layerManager.storylyLoader.peek())
        }
    }

    private val layerManager: StorylyRepository
    private val callback: NetworkQueueItem

    init {
        this.layerManager = layerManager
        callback = requestItem
    }
}
