/*
 * Sends a JSON Volley request with JSON content and accept headers. The body comes from
 * createConfigJson on the owner's context, not from the body argument.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class JsonBodyRequest(
    val owner: StorylyRepository,
    method: Int,
    url: String,
    body : JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, body, listener, errorListener) {

    /**
     * The body is rebuilt and encoded as UTF-8 each time Volley asks for it.
     */
    override fun getBody(): ByteArray =
        createConfigJson(owner.context).toString().toByteArray()

    override fun getHeaders(): Map<String, String> {
        return mapOf("Content-Type" to "application/json", "Accept" to "application/json")
    }
}
