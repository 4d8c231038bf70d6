package com.fentavio.storyly.data

/**
 * Called with the loaded list and a flag telling whether a refresh should follow.
 */
internal class LayerListUpdater(
    layerManager: StorylyRepository,
    requestItem: NetworkQueueItem
) : (List<*>, Boolean) -> Unit {

    override fun invoke(loadedList: List<*>, isUpdate: Boolean) {
        // The callback receives the list before any refresh request, whether or not isUpdate is
        // set.
        callback.onDataLoaded(loadedList)

        if (isUpdate) {
            layerManager.cachedBifrostMultiPartResponse.clear()

            layerManager.requestStories(layerManager.cachedBifrostMultiPartResponse.request())
        }
    }

    private val layerManager: StorylyRepository
    private val callback: NetworkQueueItem

    init {
        this.layerManager = layerManager
        callback = requestItem
    }
}
