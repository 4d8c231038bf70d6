/*
 * A Volley JsonObjectRequest that passes method, URL, body and listeners straight to the base
 * class. It overrides the headers so that only JSON Content-Type and Accept are supplied.
 */
package com.fentavio.storyly.storylypresenter.layers

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.fentavio.storyly.data.StoryItem
import org.json.JSONObject

internal class JsonApiRequest(
    layerManager: LayerManager,
    key: String,
    layer: StoryItem,
    method: Int,
    url: String,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener,
) : JsonObjectRequest(method, url, body, listener, errorListener) {
    /**
     * The returned map holds exactly these two entries, replacing whatever the base class would
     * return.
     */
    override fun getHeaders() = mapOf("Content-Type" to "application/json", "Accept" to "application/json")
}
