/*
 * Holds the observable state for one video's player screen: pause, player state, detail panel,
 * products, share, volume-button and fade-out flags, time displays and viewer count. The video
 * type is set once in init. The share, volume-button and fade-out mediators derive their flags
 * from that type, and the latter two also use the live stream status captured at construction.
 * Click handlers write pause, player-state and detail-panel values, and setPlayerState derives
 * clickToPlay and ready from the state number. Product selection edits the Video's own product map
 * in place and then republishes that same map.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video

class VideoViewModel(
    application: Application,
    val video: Video,
    private val playbackViewModel: PlaybackViewModel
) : AndroidViewModel(application) {

    /**
     * Takes VideoPlayerProperties.branding once, when the view model is built.
     */
    val branding = ObservableField(VideoPlayerProperties.branding)

    /**
     * Starts null, and the toggles treat null as not paused, so the first toggle sets true.
     */
    private val _pause = MutableLiveData<Boolean>()
    val pause: MutableLiveData<Boolean>
        get() = _pause

    /**
     * Starts with the video's own map object, so later in-place edits through video.products
     * change what observers already hold.
     */
    private val _products = MutableLiveData<LinkedHashMap<String, Product>>(video.products)
    val products: LiveData<LinkedHashMap<String, Product>>
        get() = _products

    /**
     * Open-auction ads never allow sharing; every other type, including null, follows the global
     * share setting.
     */
    private fun updateShareEnabled(lData: MediatorLiveData<Boolean>, type: String?) {
        when (type) {
            "open_auction_ad" -> lData.value = false
            else -> lData.value = VideoPlayerProperties.share
        }
    }

    private val _videoType = MutableLiveData<String>()
    val videoType: MutableLiveData<String>
        get() = _videoType

    /**
     * Mediators compute only while observed, and on activation they receive the current video
     * type, so share stays null until something observes it.
     */
    private val _share = MediatorLiveData<Boolean>().apply {
        addSource(videoType, {
            updateShareEnabled(this, it)
        })
    }
    val share: MediatorLiveData<Boolean>
        get() = _share

    private val _shareEvent = MutableLiveData<Event<Video>>()
    val shareEvent: MutableLiveData<Event<Video>>
        get() = _shareEvent

    private val _playerState = MutableLiveData<Int>(0)
    private val playerState = _playerState

    init {
        // A null type becomes "unknown", which falls into the default branch of every type check,
        // so sharing follows the global flag and the volume button follows enableOneTouchMute.
        setVideoType(video.videoType ?: "unknown")
    }

    private fun updateShowVolumeButton(
        mediatorLiveData: MediatorLiveData<Boolean>, type: String?, livestreamStatus: LiveStreamStatus?
    ) {
        // Example: a live stream with ACTIVE status always shows the button; a live stream with
        // null status, or any other type, uses enableOneTouchMute.
        when (type) {
            "live_stream" -> mediatorLiveData.value =
                when (livestreamStatus) {
                    LiveStreamStatus.ACTIVE, LiveStreamStatus.PAUSED, LiveStreamStatus.REPLAY -> true
                    else -> VideoPlayerProperties.enableOneTouchMute
                }
            else -> mediatorLiveData.value = VideoPlayerProperties.enableOneTouchMute
        }
    }

    // Active, paused and replaying live streams keep their overlay elements visible
    private fun updateFadeOutElements(
        mediatorLiveData: MediatorLiveData<Boolean>, type: String?, livestreamStatus: LiveStreamStatus?
    ) {
        mediatorLiveData.value = when (type) {
            "live_stream" -> when (livestreamStatus) {
                LiveStreamStatus.ACTIVE, LiveStreamStatus.PAUSED, LiveStreamStatus.REPLAY -> false
                else -> true
            }
            else -> true
        }
    }

    private val _showVolumeButton: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // the stream status is read once, when the view model is created
        val livestreamStatus = video.livestream?.status
        addSource(videoType, { updateShowVolumeButton(this, it, livestreamStatus) })
    }

    private val _fadeOutElements: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // the stream status is read once, when the view model is created
        val livestreamStatus = video.livestream?.status
        addSource(videoType, { updateFadeOutElements(this, it, livestreamStatus) })
    }

    val showVolumeButton = _showVolumeButton

    val fadeOutElements = _fadeOutElements

    private fun setVideoType(type: String) {
        _videoType.value = type
    }

    private val _ctaViewTag = MutableLiveData<Event<String>>()
    val ctaViewTag: MutableLiveData<Event<String>>
        get() = _ctaViewTag

    private val _detailViewVisible = MutableLiveData<Boolean>(false)
    val detailViewVisible: MutableLiveData<Boolean>
        get() = _detailViewVisible

    /**
     * The tag must be a String, because any other non-null tag fails the cast; a null tag posts
     * nothing.
     */
    fun onCtaViewClick(v: View) {
        val ctaTag = v.tag
        ctaTag?.let {
            _ctaViewTag.value = Event(it as String)
        }
    }

    fun onEmptyClick(v: View) {
    }

    /**
     * The pause flip ignores selection: the new state comes only from v.isSelected, with selected
     * giving 2 and unselected giving 1.
     */
    fun togglePlayback(v: View) {
        _pause.value = _pause.value != true
        if (v.isSelected) {
            setPlayerState(2)
        } else {
            setPlayerState(1)
        }
    }

    fun togglePause(v: View, video: Video) {
        _pause.value = _pause.value != true
    }

    /**
     * Example: state 1 gives clickToPlay true and ready true; 2 gives true and false; 0 gives
     * false and false.
     */
    fun setPlayerState(playerState: Int) {
        _playerState.value = playerState
        _clickToPlay.value = playerState != 0
        _ready.value = playerState == 1
    }

    // Player state 0: not yet started by the viewer; togglePlayback sets 1 (playing) or 2 (paused).
    private val _clickToPlay = MutableLiveData<Boolean>(false)
    /** The viewer has started playback by a click. */
    val clickToPlay: LiveData<Boolean>
        get() = _clickToPlay

    private val _ready = MutableLiveData<Boolean>(false)
    /** Playback is running (player state 1). */
    val ready: LiveData<Boolean>
        get() = _ready

    private val _viewerCount = MutableLiveData<Int>(0)
    val viewerCount: MutableLiveData<Int>
        get() = _viewerCount

    private val _videoDurationDisplay = MutableLiveData<String>()
    val videoDurationDisplay: MutableLiveData<String>
        get() = _videoDurationDisplay

    fun setVideoDurationDisplay(durationDisplay: String) {
        _videoDurationDisplay.value = durationDisplay
    }

    private val _videoProgressDisplay = MutableLiveData<String>()
    val videoProgressDisplay: MutableLiveData<String>
        get() = _videoProgressDisplay

    fun setVideoProgressDisplay(progressDisplay: String) {
        _videoProgressDisplay.value = progressDisplay
    }

    /**
     * Hiding the panel also clears pause before the share event is posted.
     */
    fun onShareClick(v: View, video: Video) {
        hideDetailView(v)
        postShareEvent(v, video)
    }

    fun postShareEvent(v: View, video: Video) {
        _shareEvent.value = Event(video)
    }

    /**
     * Stores the map on the Video as well, so later select and deselect calls edit the published
     * map; null clears both.
     */
    fun setProducts(prods: LinkedHashMap<String, Product>?) {
        video.products = prods
        _products.value = prods
    }

    /**
     * An unknown id or a null map changes nothing, but the map is still reassigned, which notifies
     * observers again.
     */
    fun deselectProduct(productId: String) {
        video.products?.get(productId)?.available = false
        _products.value = video.products
    }

    /**
     * Panel visibility and pause move together: showing the panel pauses playback and hiding it
     * resumes.
     */
    fun hideDetailView(v: View) {
        _pause.value = false
        _detailViewVisible.value = false
    }

    fun showDetailView(v: View) {
        _pause.value = true
        _detailViewVisible.value = true
    }

    fun selectProduct(productId: String) {
        video.products?.get(productId)?.available = true
        _products.value = video.products
    }
}
