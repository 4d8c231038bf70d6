/*
 * Holds the data side of a playlist-group feed: it combines a feed type and a playlist group id
 * into a feed, then turns that feed and load-more requests into page results. The feed is rebuilt
 * whenever either input changes and is non-null only for type PLAYLIST_GROUP with a group id set.
 * Each new feed is applied to the embed instance before its first page is fetched, and each true
 * loadNext fetches another page. feedResult flattens the nested LiveData so observers see the
 * latest fetch.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistGroupFeedViewModel(application: Application) :
    FeedViewModel<PlaylistItem>(application) {

    /**
     * Written by the view's setPlaylistGroupId; a null id makes the next update produce a null
     * feed.
     */
    private val _playlistGroupId = MutableLiveData<String?>()

    private val _feed: MediatorLiveData<AbstractFeed<PlaylistItem>?>
    private val _feedResult: MediatorLiveData<LiveData<FeedResult<PlaylistItem>?>>

    override val feedLiveData: MediatorLiveData<AbstractFeed<PlaylistItem>?>
        get() = _feed

    override val feedResult: LiveData<FeedResult<PlaylistItem>?>

    fun setPlaylistGroupId(playlistGroupId: String?) {
        _playlistGroupId.value = playlistGroupId
    }

    /**
     * Does nothing while the embed instance has no value.
     */
    fun onFeedChanged(feed: AbstractFeed<PlaylistItem>) {
        embedInstance.value?.applyPlaylistGroupFeed(feed)
        embedInstance.value?.presentationType = mode
    }

    init {
        _feed = MediatorLiveData<AbstractFeed<PlaylistItem>?>()
            .apply {
                var selectedFeedType: FeedType? = null
                var selectedPlaylistGroupId: String? = null

                // Shared by both sources, so the feed is rebuilt from whichever values have
                // arrived; before a type arrives the value is null.
                fun updateFeed() {
                    value = selectedFeedType?.let {
                        // reuse the feed id, generating one on first use
                        val id = feedId ?: View.generateViewId().also { newId -> feedId = newId }
                        val groupId = selectedPlaylistGroupId
                        if (it == FeedType.PLAYLIST_GROUP && groupId != null) {
                            FeedFactory.obtainPlaylistGroupFeed(
                                id,
                                groupId
                            )
                        } else {
                            null
                        }
                    }
                }

                addSource(feedType) { type ->
                    selectedFeedType = type
                    updateFeed()
                }
                addSource(_playlistGroupId) { id ->
                    selectedPlaylistGroupId = id
                    updateFeed()
                }
            }

        _feedResult = MediatorLiveData<LiveData<FeedResult<PlaylistItem>?>>().apply {
            var loadedFeed: AbstractFeed<PlaylistItem>? = null

            // Each call replaces value with a new liveData block, so switchMap stops listening to
            // earlier fetches; a thrown exception is emitted as FeedResult.Error. Nothing is
            // fetched until a feed has loaded.
            fun fetchFeedPages(pageSize: Int) {
                loadedFeed?.let { fetcher ->
                    value = liveData {
                        try {
                            emit(fetcher.fetchPage(pageSize))
                        } catch (e: Exception) {
                            emit(FeedResult.Error(e.toString()))
                        }
                    }
                }
            }

            addSource(feedLiveData) { feed ->
                if (feed != null) {
                    onFeedChanged(feed)
                    loadedFeed = feed
                    // The first page and pages requested through loadNext use pageSize.
                    fetchFeedPages(pageSize)
                }
            }
            addSource(loadNext) { shouldLoadNext ->
                if (shouldLoadNext) {
                    fetchFeedPages(pageSize)
                }
            }
        }
        // Follows the inner LiveData currently held by _feedResult.
        feedResult = _feedResult.switchMap { it }
    }
}
