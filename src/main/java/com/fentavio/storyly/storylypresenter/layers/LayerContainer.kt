package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StorylyLayerItem

internal class LayerContainer(
    val context: Context,
    val container: FrameLayout,
    val storylyGroupItem: StorylyGroupItem,
    val storylyTracker: AnalyticsTracker?,
) {
    /**
     * The manager is built on first access, so nothing is created until a method here touches it.
     */
    private val presenter: LayerManager by lazy(LayerManagerFactory(this))

    lateinit var storylyItem: StoryItem
    lateinit var onUserInteractionStarted: () -> Unit
    lateinit var onUserInteractionEnded: () -> Unit
    lateinit var onUserActionClick: (layer: StorylyLayerItem) -> Unit
    lateinit var onUserReaction: (event: AnalyticsEvent, layerItem: StorylyLayerItem?, payload: kotlinx.serialization.json.JsonObject?) -> Unit
    lateinit var onProgressUpdated: (List<Pair<Int, Float>>) -> Unit

    /**
     * Takes the story whose layers this container shows: its own layers, or those of its layers
     * URL when it has none.
     */
    fun loadLayers(story: StoryItem) {
        storylyItem = story
        presenter.loadLayers(story, story.media.layersUrl)
    }

    fun addLayerView(view: View) {
        container.addView(view)
        // Alpha is set after attaching, and the view then fades in over 400 ms.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(400)
    }

    // Hands the presenter only the layers whose time range contains the start time.
    fun filterLayers(startTimeMs: Long?, endTimeMs: Long?) {
        // Nothing happens unless both times are known. The start bound is inclusive and the end
        // bound exclusive, so a layer starting exactly at startTimeMs is kept. A null start or end
        // counts as open-ended.
        if (startTimeMs != null && endTimeMs != null) {
            val visibleLayers = ArrayList<StorylyLayerItem>()
            // The end time reaches the manager even when the visible set is unchanged.
            presenter.computeMetadataParts(endTimeMs)
            presenter.layerItems?.forEach { layer ->
                if ((layer.startTime ?: Long.MIN_VALUE) <= startTimeMs &&
                    (layer.endTime ?: Long.MAX_VALUE) > startTimeMs
                ) {
                    visibleLayers.add(layer)
                }
            }
            // Assigning and notifying only on change keeps a repeat call with the same set from
            // rebuilding layers.
            if (!presenter.isSameLayers(visibleLayers)) {
                presenter.currentLayers = visibleLayers
                presenter.onLayerItemsReady(visibleLayers)
            }
        }
    }
}
