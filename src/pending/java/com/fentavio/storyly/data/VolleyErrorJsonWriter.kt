package com.fentavio.storyly.data

import com.android.volley.VolleyError
import kotlinx.serialization.json.b0

internal class VolleyErrorJsonWriter(private val volleyError: VolleyError) : (b0) -> Unit {
    override fun invoke(jsonObjectBuilder: b0) {
        // Records the error text and status code, using 500 when no network response arrived.
        jsonObjectBuilder.d(
            "error",
            "${volleyError}:${volleyError.networkResponse?.statusCode ?: 500}"
        )
    }
}
