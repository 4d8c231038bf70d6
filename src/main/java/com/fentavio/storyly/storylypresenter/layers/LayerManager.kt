/*
 * Holds the layers of the current story item and turns their time windows into progress-bar
 * segments. loadLayers must run first for each item. It clears prior state and takes the item's
 * own layers sorted by start time, or else sends a GET request to the API. computeMetadataParts
 * then marks which of 100 slices of the story any layer covers and passes the segments to
 * onMetadataPartsReady, once per load. isSameLayers compares a layer list by id with
 * currentLayers.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyLayerItem

internal class LayerManager(val context: Context) {
    var layerItems: List<StorylyLayerItem>? = null
    /**
     * Set after the parts are delivered and cleared by loadLayers, so each load reports parts at
     * most once.
     */
    var partsComputed = false
    var currentLayers: List<StorylyLayerItem> = ArrayList()

    lateinit var onMetadataPartsReady: (List<Pair<Int, Float>>) -> Unit
    lateinit var onLayerItemsReady: (List<StorylyLayerItem>) -> Unit

    fun computeMetadataParts(storyDurationInMs: Long) {
        if (partsComputed) {
            return
        }
        val potentialResult = layerItems
        // With no layer items yet, the flag stays unset, so a later call can still compute the
        // parts.
        val result = potentialResult ?: return
        val steps = 100
        var partsArray = MutableList(steps) { 0 }
        result.forEachIndexed { _, layer ->
            val startTime = layer.startTime
            val endTime = layer.endTime
            if (startTime != null && endTime != null) {
                val startTimePart = ((startTime * steps) / storyDurationInMs).toInt()
                // Example: duration 10000 ms, start 2000 and end 4000 give slices 20 up to 41
                // exclusive. The +1 makes the end slice inclusive, and minOf keeps the range
                // inside the 100 slices.
                val endTimePart = ((endTime * steps) / storyDurationInMs).toInt() + 1

                (startTimePart until minOf(endTimePart, steps)).forEach { arrayIndex ->
                    partsArray[arrayIndex] = 1
                }
            }
        }

        var parts = emptyList<Pair<Int, Float>>()
        var selectedValue: Int
        var currentLength = 0f
        // Run-length encodes the slices into (covered flag, cumulative end fraction) pairs. The
        // example above yields (0, 0.2), (1, 0.41), (0, 1.0).
        while (partsArray.isNotEmpty()) {
            selectedValue = partsArray[0]
            val selectedParts = partsArray.takeWhile {
                it == selectedValue
            }
            partsArray = partsArray.dropWhile {
                it == selectedValue
            }.toMutableList()
            parts = parts.plus(selectedValue to (selectedParts.size / steps.toFloat()) + currentLength)
            currentLength += selectedParts.size / steps.toFloat()
        }
        onMetadataPartsReady(parts)
        partsComputed = true
    }

    fun loadLayers(currentMedia: StoryItem, apiUrl: String?) {
        partsComputed = false
        currentLayers = ArrayList()
        layerItems = null
        val potentialLayerItems = currentMedia.media.layers
        if (potentialLayerItems != null && potentialLayerItems.any { it != null }) {
            // Layers are available for the Story Item
            layerItems = potentialLayerItems.filterNotNull().sortedWith(StartTimeComparator())
        } else if (apiUrl != null) {
            // Layer information is not available for the Story Item
            // Fetch layer information from API
            val request = JsonApiRequest(
                this,
                apiUrl,
                currentMedia,
                method = Request.Method.GET,
                url = apiUrl,
                body = null,
                listener = RatingResponseListener(this, currentMedia, apiUrl),
                errorListener = EmptyErrorListener,
            )
            // Volley waits 10 s per attempt and retries up to 3 times, and a multiplier of 1.0
            // means the timeout does not grow.
            request.retryPolicy = DefaultRetryPolicy(10000, 3, 1.0f)
            request.setShouldCache(false)
            AnalyticsTracker.sharedQueue(context).add(request)
        }
    }

    fun isSameLayers(layers: List<StorylyLayerItem>): Boolean {
        if (currentLayers.isEmpty() && layers.isEmpty()) {
            return true
        }
        if (currentLayers.size != layers.size) {
            return false
        }
        // Ids are compared by position, so the same layers in a different order count as
        // different.
        currentLayers.forEachIndexed { index, storylyLayerItem ->
            if (layers.getOrNull(index)?.layerId != storylyLayerItem.layerId) {
                return false
            }
        }

        return true
    }
}
