/*
 * Handles the raw CDN body of a story fetch. If the repository parses it, the body is cached in
 * memory and stored locally, and the parsed groups are then delivered with true. Otherwise only a
 * decode error message reaches onError.
 */
package com.fentavio.storyly.data

import com.android.volley.Response

internal class CdnResponseListener(
    private val request: StorylyRepository,
    private val onSuccess: (List<StorylyGroupItem>, Boolean) -> Unit,
    private val onError: (String) -> Unit
) : Response.Listener<String> {
    override fun onResponse(response: String) {
        val cdnResponse = response
        if (request.parseStories(cdnResponse)) {
            // The in-memory key pairs the storyly id with the dynamic-segmentation flag, and the
            // value keeps the labels alongside the raw body.
            StorylyRepository.segmentCache.put(
                Pair(
                    request.storylyInit.storylyId,
                    request.storylyInit.segmentation.isDynamicSegmentationEnabled
                ),
                Pair(
                    request.storylyInit.segmentation.labels,
                    cdnResponse
                )
            )

            request.localCache.store(cdnResponse)
            onSuccess.invoke(request.storyGroups ?: emptyList(), true)
        } else {
            onError.invoke("Unexpected error has occurred. Data from CDN couldn't be decoded.")
        }
    }
}
