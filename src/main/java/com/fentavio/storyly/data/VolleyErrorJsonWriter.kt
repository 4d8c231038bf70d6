/*
 * Puts a VolleyError into a JSON object as a single "error" string that joins the error's text and
 * its HTTP status, using 500 when there is no network response.
 */
package com.fentavio.storyly.data

import com.android.volley.VolleyError
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class VolleyErrorJsonWriter(private val volleyError: VolleyError) : (JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: JsonObjectBuilder) {
        jsonObjectBuilder.put(
            "error",
            "${volleyError}:${volleyError.networkResponse?.statusCode ?: 500}"
        )
    }
}
