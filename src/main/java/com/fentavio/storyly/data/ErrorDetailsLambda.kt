/*
 * Adds an error entry holding the Volley error's string form to a JSON object builder. A null
 * error is written as the text null.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.json.put
import com.android.volley.VolleyError
import kotlinx.serialization.json.JsonObjectBuilder

internal class ErrorDetailsLambda(
    private val error: VolleyError?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("error", error.toString())
        }
    }
}
