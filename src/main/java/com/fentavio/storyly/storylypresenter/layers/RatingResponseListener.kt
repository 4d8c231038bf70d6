/*
 * Handles a Volley layer-data response. The JSON text is decoded into LayerDataResponse with
 * unknown keys ignored. The decoded layers are written into the story's media, and then
 * LayerManager is asked to load layers again with the same key.
 */
package com.fentavio.storyly.storylypresenter.layers

import com.android.volley.Response
import com.fentavio.storyly.data.StoryItem
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class RatingResponseListener(
    private val presenter: LayerManager,
    private val layer: StoryItem,
    private val key: String
) : Response.Listener<JSONObject> {
    override fun onResponse(jsonResponse: JSONObject) {
        val json = Json { ignoreUnknownKeys = true }
        val item = json.decodeFromString(LayerDataResponse.serializer(), jsonResponse.toString())
        // A response without usable layer data is not passed on to loading.
        if (item.layerData?.filterNotNull().isNullOrEmpty()) return
        layer.media.layers = item.layerData
        presenter.loadLayers(layer, key)
    }
}
