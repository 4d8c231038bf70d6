/*
 * Handles the reply to a server feed request. It records every video id in the repository's ids
 * text and videoSet, strips the last separator and publishes the page as a Feed. A null body goes
 * to onFailure. There, an already loaded Feed is replaced by Error and then restored after 5 ms;
 * otherwise only Error is published.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetServerFeedCallback(val repository: FireworkRepository) : Callback<VideoFeed> {
    companion object {
        private fun postResult(
            repository: FireworkRepository,
            lastKnownValue: VideoFeedResult
        ) {
            repository.feedLiveData.value = lastKnownValue
        }
    }

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {
        // Emit the error, then restore the previously loaded feed shortly after.
        if (repository.feedLiveData.value is VideoFeedResult.Feed) {
            val lastKnownValue = repository.feedLiveData.value as VideoFeedResult
            repository.feedLiveData.value = VideoFeedResult.Error
            val handler = Handler()
            // Restoring through postDelayed lets Error reach observers before the old feed is set
            // back.
            handler.postDelayed({ postResult(repository, lastKnownValue) }, 5)
        } else {
            repository.feedLiveData.value = VideoFeedResult.Error
        }
    }

    override fun onResponse(call: Call<VideoFeed>, response: Response<VideoFeed>) {
        val videoFeed = response.body()
        if (videoFeed != null) {
            videoFeed.videos.forEach { it ->
                repository.ids.append(it.id)
                repository.ids.append(",")
                // If id is null, videoSet stores an empty string, while StringBuffer.append writes
                // the text "null" into ids.
                repository.videoSet.add(it.id ?: "")
            }
            // Trims the separator left by the last append, so "p,q," becomes "p,q".
            if (repository.ids.isNotEmpty() && repository.ids.toString().toCharArray()[repository.ids.count() - 1] == ',') {
                repository.ids.setLength(repository.ids.count() - 1)
            }
            repository.feedLiveData.value = VideoFeedResult.Feed(videoFeed)
        } else {
            onFailure(call, IllegalStateException("HTTP " + response.code()))
        }
    }
}
