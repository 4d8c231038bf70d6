/*
 * Builds a video feed from a feed type plus optional channel and playlist ids, and turns it into a
 * stream of page results. Changes to feedType, channelId and playlistId are cached in the selected
 * fields. Once the type's required ids are present, updateFeed gets a feed from FeedFactory and
 * posts it to _feed. A new feed, or a true loadNext, starts a page fetch whose LiveData goes into
 * _feedResult, and feedResult follows the latest one. As with any MediatorLiveData, the sources
 * are watched only while their mediator has an active observer.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class VideoFeedViewModel(application: Application) : FeedViewModel<Video>(application) {

    private val _channelId = MutableLiveData<String>()
    private val _playlistId = MutableLiveData<String>()
    private val _feed = MediatorLiveData<AbstractFeed<Video>>()
    /**
     * Holds one LiveData per fetch rather than a result, so that feedResult can switch to the
     * newest fetch and drop older ones.
     */
    private val _feedResult = MediatorLiveData<LiveData<FeedResult<Video>>>()
    override val feedResult: LiveData<FeedResult<Video>>

    override val feedLiveData: MediatorLiveData<AbstractFeed<Video>>
        get() = _feed

    private var selectedFeedType: FeedType? = null
    private var selectedChannelId: String? = null
    private var selectedPlaylistId: String? = null

    private var currentFeed: AbstractFeed<Video>? = null

    /** Last fully visible position of the feed list, updated on each scroll state change. */
    var lastVisiblePosition = RecyclerView.NO_POSITION

    private fun updateFeed() {
        val feedType = selectedFeedType
        val newFeed = feedType?.let {
            // The id is generated on first use and stored in feedId, so later rebuilds of the feed
            // reuse it.
            val id = this.feedId ?: run {
                val newId = View.generateViewId()
                this.feedId = newId
                newId
            }
            val channelId = selectedChannelId
            val playlistId = selectedPlaylistId
            when (it) {
                FeedType.DISCOVER -> {
                    FeedFactory.obtainFeed(id, it, null, null)
                }

                // CHANNEL needs only a channel id, while DISCOVER above takes no ids.
                FeedType.CHANNEL -> {
                    channelId?.let { ch ->
                        FeedFactory.obtainFeed(id, it, ch, null)
                    }
                }

                // PLAYLIST needs both ids.
                FeedType.PLAYLIST -> {
                    if (channelId != null && playlistId != null) {
                        FeedFactory.obtainFeed(id, it, channelId, playlistId)
                    } else {
                        null
                    }
                }

                else -> null
            }
        }
        _feed.value = newFeed
    }

    private fun fetchFeedResults(pageSize: Int) {
        // Does nothing until a feed has been loaded, so a loadNext request that arrives before
        // that is dropped.
        currentFeed?.let { feed ->
            _feedResult.value = liveData {
                try {
                    emit(feed.fetchPage(pageSize))
                } catch (e: Exception) {
                    val errorStr = e.toString()
                    emit(FeedResult.Error<Video>(errorStr))
                }
            }
        }
    }

    /**
     * Applies the same id requirements as updateFeed. For example, PLAYLIST with a channel id but
     * no playlist id returns false, so nothing is built until the playlist id arrives.
     */
    private fun isFeedReady(feedType: FeedType?, channelId: String?, playlistId: String?) = when (feedType) {
        FeedType.DISCOVER -> true
        FeedType.CHANNEL -> channelId != null
        FeedType.PLAYLIST -> channelId != null && playlistId != null
        else -> false
    }

    private fun onChannelIdChanged(channelId: String?) {
        // A null id is ignored, so setting channelId to null keeps the previously cached channel.
        channelId ?: return
        selectedChannelId = channelId
        if (isFeedReady(selectedFeedType, channelId, selectedPlaylistId)) {
            updateFeed()
        }
    }

    private fun onPlaylistIdChanged(playlistId: String?) {
        playlistId ?: return
        selectedPlaylistId = playlistId
        if (isFeedReady(selectedFeedType, selectedChannelId, playlistId)) {
            updateFeed()
        }
    }

    private fun onFeedTypeChanged(feedType: FeedType?) {
        // Unlike the id handlers, this stores a null type, and isFeedReady then returns false.
        selectedFeedType = feedType
        if (isFeedReady(feedType, selectedChannelId, selectedPlaylistId)) {
            updateFeed()
        }
    }

    var playlistId: String?
        get() = _playlistId.value
        set(playlistId) {
        _playlistId.value = playlistId
    }

    var channelId: String?
        get() = _channelId.value
        set(channelId) {
        _channelId.value = channelId
    }

    private fun onFeedLoaded(feed: AbstractFeed<Video>?) {
        feed ?: return
        // The embed gets the feed before its first page is requested.
        attachFeedToEmbed(feed)
        currentFeed = feed
        fetchFeedResults(this.pageSize)
    }

    private fun onRefreshRequested(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            // A refresh asks for a page of the configured pageSize.
            fetchFeedResults(this.pageSize)
        }
    }

    fun attachFeedToEmbed(feed: AbstractFeed<Video>) {
        // The feed must be an AbstractVideoFeed for this cast to succeed.
        embedInstance.value?.setVideoFeed(feed as AbstractVideoFeed)
        embedInstance.value?.presentationType = mode
    }

    init {
        _feed.addSource(feedType, this::onFeedTypeChanged)
        _feed.addSource(_playlistId, this::onPlaylistIdChanged)
        _feed.addSource(_channelId, this::onChannelIdChanged)
        // feedLiveData is _feed, so each feed that updateFeed posts reaches onFeedLoaded.
        _feedResult.addSource(feedLiveData, this::onFeedLoaded)
        _feedResult.addSource(loadNext, this::onRefreshRequested)
        // Assigned last because feedResult is a val set here, after all the sources are wired.
        feedResult = _feedResult.switchMap { x -> x }
    }
}
