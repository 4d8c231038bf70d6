/*
 * Handles the reply to a first feed request. For each video it records the id in the repository's
 * ids text and videoSet, then publishes the page as a Feed result. A reply with no body is passed
 * to onFailure. onFailure publishes Error and, if a feed was already showing, restores that feed 5
 * ms later.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFeedCallback(val repository: FireworkRepository) : Callback<VideoFeed> {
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
            // Handler() binds to the current thread's Looper, so this callback must run on a
            // thread that has one.
            handler.postDelayed({ postResult(repository, lastKnownValue) }, 5)
        } else {
            repository.feedLiveData.value = VideoFeedResult.Error
        }
    }

    override fun onResponse(call: Call<VideoFeed>, response: Response<VideoFeed>) {
        val videoFeed = response.body();
        if (videoFeed != null) {
            // Ids are appended even when videoSet already holds them, so a repeated video appears
            // twice in ids.
            videoFeed.videos.forEach { it ->
                repository.ids.append(it.id)
                repository.ids.append(",")
                repository.videoSet.add(it.id)
            }

            // Removes the one trailing comma, so "a,b," becomes "a,b"; an empty page leaves ids
            // unchanged.
            if (repository.ids.isNotEmpty() && repository.ids.toString().toCharArray()[repository.ids.count() - 1] == ',') {
                repository.ids.setLength(repository.ids.count() - 1)
            }

            repository.feedLiveData.value = VideoFeedResult.Feed(videoFeed)
        } else {
            onFailure(call, IllegalStateException("HTTP " + response.code()))
        }
    }
}
