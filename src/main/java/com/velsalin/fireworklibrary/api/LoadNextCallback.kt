/*
 * Handles the reply to a next-page request by extending, rather than restarting, the repository's
 * comma-joined ids. It adds only ids missing from videoSet, then publishes the received page as a
 * Feed. A null body or transport failure publishes Error. If a Feed was showing before the
 * failure, that Feed is restored 5 ms later.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadNextCallback (private val repository : FireworkRepository): Callback<VideoFeed>
{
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
            handler.postDelayed({ postResult(repository, lastKnownValue) }, 5)
        } else {
            repository.feedLiveData.value = VideoFeedResult.Error
        }
    }

    override fun onResponse(call: Call<VideoFeed>, response: Response<VideoFeed>) {
        val videoFeed = response.body()
        if (videoFeed != null) {
            // A separator goes in only when earlier ids exist; for example, "a,b" becomes "a,b,"
            // before new ids follow.
            if (repository.ids.isNotEmpty()) {
                repository.ids.append(",")
            }
            videoFeed.videos.forEach { it ->
                if (!repository.videoSet.contains(it.id)) {
                    repository.ids.append(it.id)
                    repository.ids.append(",")
                    repository.videoSet.add(it.id)
                }
            }
            // If every video was a duplicate, this removes the separator added above and restores
            // "a,b".
            if (repository.ids.isNotEmpty() && repository.ids.toString().toCharArray()[repository.ids.count() - 1] == ',') {
                repository.ids.setLength(repository.ids.count() - 1)
            }
            // Publishes just this page's VideoFeed, not the pages loaded earlier.
            repository.feedLiveData.value = VideoFeedResult.Feed(videoFeed)
        } else {
            onFailure(call, IllegalStateException("HTTP " + response.code()))
        }
    }
}
