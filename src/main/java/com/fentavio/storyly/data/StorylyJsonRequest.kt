/*
 * Sends a JSON POST-style request whose body and headers come from overrides here rather than from
 * the jsonRequest argument. Each time the body is asked for, it is rebuilt from the repository's
 * current context, config and init data through createConfigJson.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class StorylyJsonRequest(val repository: StorylyRepository, onSuccess : (List<StorylyGroupItem>, Boolean) -> Unit, onError : (String) -> Unit, method: Int, url: String, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener):
    JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

    /**
     * The body is serialised again on every call, so changes made to the repository before the
     * request is sent are picked up; the string is encoded as UTF-8 by Kotlin's default
     * toByteArray.
     */
    override fun getBody(): ByteArray {
        val postData = createConfigJson(
            repository.context,
            repository.config,
            repository.storylyInit
        ).toString()
        return postData.toByteArray()
    }

    /**
     * Returns a new map each time and replaces the base request's headers with just these two JSON
     * headers.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return mutableMapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }


}
