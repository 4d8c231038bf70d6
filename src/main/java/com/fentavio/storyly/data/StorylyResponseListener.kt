/*
 * Handles a successful HTTP reply by turning the JSON back into a string and letting the
 * repository parse it. Only after parsing succeeds is the raw string stored in the shared segment
 * cache and then the local cache. onSuccess receives the parsed groups together with true.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import org.json.JSONObject

internal class StorylyResponseListener(val repository: StorylyRepository, val onSuccess : (List<StorylyGroupItem>, Boolean) -> Unit, val onError : (String) -> Unit) :
    Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        val stringResponse = response.toString()

        if (repository.parseStories(stringResponse)) {
            // The key is the storyly id plus the dynamic-segmentation flag, and the value pairs
            // the current labels with the raw response.
            StorylyRepository.segmentCache[Pair(repository.storylyInit.storylyId, repository.storylyInit.segmentation.isDynamicSegmentationEnabled)] = Pair(repository.storylyInit.segmentation.labels, stringResponse)
            repository.localCache.store(stringResponse)
            onSuccess.invoke(repository.storyGroups ?: listOf(), true)
        } else {
            onError.invoke("Unexpected error has occurred. Data couldn't be decoded.")
        }

    }
}
