/*
 * A Volley error listener that drops every error without any action.
 */
package com.fentavio.storyly.storylypresenter.layers

import com.android.volley.Response
import com.android.volley.VolleyError

internal object EmptyErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
