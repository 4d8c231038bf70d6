/*
 * Builds a Volley StringRequest, handing the HTTP method, URL and the success and error listeners
 * straight to the StringRequest constructor.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class CdnRequest(
    request: StorylyRepository,
    onLoaded: (List<StorylyGroupItem>, Boolean) -> Unit,
    onError: (String) -> Unit,
    method: Int,
    url: String?,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener)
