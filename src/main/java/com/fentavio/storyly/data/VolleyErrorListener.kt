/*
 * Receives Volley request errors and discards them, with no logging and no retry.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.VolleyError

internal object VolleyErrorListener : Response.ErrorListener {
    override fun onErrorResponse(it: VolleyError?) {
        // no-op
    }
}
