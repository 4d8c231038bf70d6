package com.fentavio.storyly.storylypresenter.layers

import com.fentavio.storyly.data.StorylyLayerItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer of a story's layers_url: the layers of that story.
 */
@Serializable
internal class LayerDataResponse(
    @SerialName("layers")
    val layerData: List<StorylyLayerItem?>
)
