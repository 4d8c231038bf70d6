/*
 * Turns one livestream feed item into LiveData the UI binds to: stream status, live and paused
 * flags, chat, heart, cart and tap-to-enter switches, highlight, pinned text, and viewer and heart
 * counts. On construction it takes the Video at index in the feed. It then launches coroutines
 * that load the livestream and pass chat entity events on to VideoViewModel product selection.
 * Most outputs are MediatorLiveData that merge chat repository streams with values written by
 * applyLivestream, so whichever source emits last wins. Status flows from chat streamStatus into
 * currentLivestreamStatus and then into each derived switch, and tapping to enter marks the user
 * active, which flips the switches that depend on it.
 */
package com.velsalin.fireworklibrary.livestream.viewmodels

import androidx.lifecycle.map
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LivestreamViewModel(
    private val feedId: Int,
    val index: Int = 0,
    private val playbackViewModel: PlaybackViewModel,
    val videoViewModel: VideoViewModel,
    livestreamRepositoryImpl: LivestreamRepositoryImpl,
    val chatRepository: ChatRepository
) :
    ViewModel() {

    /**
     * Set in init only when the feed exists. Its livestream, products and livestream status are
     * later changed in place by applyLivestream and by chat status updates.
     */
    lateinit var video: Video

    /**
     * Copies a loaded livestream into video and the view state, deselecting each listed entity
     * before the product list is replaced. It does not write currentLivestreamStatus, so status
     * stays at its construction value until chat sends one.
     */
    private fun applyLivestream(livestream: Livestream) {
        video.livestream = livestream
        video.products = livestream.products

        livestream.entities?.forEach {
            videoViewModel.deselectProduct(it.id)
        }
        _enableChatFeature.value = livestream.chatEnabled
        // A MediatorLiveData only forwards source changes while it has active observers, so
        // _highlightEntity is also written directly below to hold the value even before anything
        // observes it.
        highlightSource.value = livestream.highlightEntity?.id
        pin.value = livestream.pinnedText
        _viewerCount.value = livestream.insights?.attendeesCount
        videoViewModel.setProducts(livestream.products)


        _highlightEntity.value = livestream.highlightEntity?.id
    }
    init {
        val currentFeed = FeedFactory.getFeed(feedId)
        if (currentFeed != null) {
            // The index must be within feedItems. When the feed is not found, video stays unset,
            // and the initializers below that read video.livestream need it set.
            video = currentFeed.feedItems[index]
        }

        // applyLivestream writes LiveData fields declared below this block, which Kotlin
        // initializes only after init finishes, so it must not run before construction ends.
        viewModelScope.launch {
            val livestream = livestreamRepositoryImpl.getLivestream()
            applyLivestream(livestream)

        }
        viewModelScope.launch {
            // Featured entity events deselect a product, while plain entity events in the next
            // coroutine select one, both by entity id.
            chatRepository.observeFeaturedEntities().collect {
                videoViewModel.deselectProduct(it.id)
            }
        }
        viewModelScope.launch {
            chatRepository.observeEntities().collect {
                videoViewModel.selectProduct(it.id)
            }
        }


    }

    private val _enableChatFeature = MutableLiveData(false)	
    private val enableChatFeature: LiveData<Boolean> = _enableChatFeature;	

    private val highlightSource = MutableLiveData<String?>()
    /**
     * Holds the id from whichever changed last: featured entity, current entity, or the
     * livestream's highlight. A null entity gives null.
     */
    private val _highlightEntity = MediatorLiveData<String?>().apply {
       addSource(chatRepository.featuredEntity) {
            value = it?.id
        }
        addSource(chatRepository.currentEntity) {
            value = it?.id
        }
        addSource(highlightSource) {
            value = it
        }
    }
    val highlightEntity: LiveData<String?> = _highlightEntity;

    private val pin =  MutableLiveData<String>()
    private val _pinnedMessageText = MediatorLiveData<String?>().apply {
        addSource(chatRepository.pinnedMessage) {
            value = it?.text
        }
        addSource(pin) {
            value = it
        }
    }
    val pinnedMessageText: LiveData<String?> = _pinnedMessageText;

    /**
     * Null text stays null, an empty string gives false and any non-empty text gives true, for
     * example "Sale" maps to true.
     */
    val pinnedMessageVisibility: LiveData<Boolean?> = _pinnedMessageText.map {
        it?.length?.let { it > 0 }
    };

    val replayUrl: LiveData<String?> = chatRepository.replayUrl;

    private val viewerCountUpdates = MutableLiveData<Int?>()
    private val heartCountUpdates = MutableLiveData<Int?>()

    /**
     * The latest of the chat viewer count or viewerCountUpdates. applyLivestream also writes the
     * attendee count here directly.
     */
    private val _viewerCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.viewerCount) {
            value = it
        }
        addSource(viewerCountUpdates) {
            value = it
        }
    }
    val viewerCount: LiveData<Int?> = _viewerCount;
    private val _heartCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.likeCount) {
            value = it
        }
        addSource(heartCountUpdates) {
            value = it
        }
    }
    val heartCount: LiveData<Int?> = _heartCount

    /**
     * Starts from the stream's own status, or IDLE when there is none. Each chat update is written
     * back to video.livestream so later reads of video see the current status.
     */
    val currentLivestreamStatus = MediatorLiveData<LiveStreamStatus>().apply {
        // Read once from the feed's video at construction, so a livestream loaded later does not
        // change this starting value.
        value = video.livestream?.status ?: LiveStreamStatus.IDLE
        addSource(chatRepository.streamStatus) {
            video.livestream?.status = it
            value = it
        }
    }

    private val _isLive = currentLivestreamStatus.map {
        when (it) {
            LiveStreamStatus.ACTIVE,
            LiveStreamStatus.PAUSED -> true
            else -> false
        }
    }

    val isLive: LiveData<Boolean> = _isLive

    private val _userActive: MutableLiveData<Boolean> = MutableLiveData(false)
    val userActive: LiveData<Boolean> =  _userActive

    /**
     * status is kept in a local captured by the lambda. ACTIVE, PAUSED, REPLAY, COMPLETED and IDLE
     * give true, and null gives false.
     */
    private val _chatEnabled = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = null
        addSource(currentLivestreamStatus) {
           status = it
           updateChatEnabled(this, status)
        }
    }
    val chatEnabled: LiveData<Boolean> = _chatEnabled

    private val _enableHeart = MediatorLiveData<Boolean>().apply {
        // The locals keep the latest value from each source so either update recomputes from both.
        // addSource delivers the current status once the mediator becomes active, which replaces
        // this starting value.
        var status: LiveStreamStatus? = video.livestream?.status
        var active = false
        addSource(currentLivestreamStatus) {
            status = it
            updateEnableHeart(this, status, active)
        }
        addSource(userActive) {
            active = it
            updateEnableHeart(this, status, active)
        }
    }

    val enableHeart: LiveData<Boolean> = _enableHeart

    /**
     * productCount starts at 0, so the cart stays false until videoViewModel.products emits a
     * non-empty list.
     */
    private val _enableShoppingCart = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = video.livestream?.status
        var active = false
        var productCount: Int = 0

        addSource(userActive) {
            active = it
            updateEnableShoppingCart(this, productCount, status, active)
        }
        addSource(currentLivestreamStatus) {
            status = it
            updateEnableShoppingCart(this, productCount, status, active)
        }
        addSource(videoViewModel.products) {
            productCount = it?.size ?: 0
            updateEnableShoppingCart(this, productCount, status, active)
        }
    }

    val enableShoppingCart: LiveData<Boolean> = _enableShoppingCart

    private val _isLivestreamPaused = currentLivestreamStatus.map {
        it == LiveStreamStatus.PAUSED
    }
    val isLivestreamPaused: LiveData<Boolean> = _isLivestreamPaused

    /**
     * Reads video.livestream at each status change, so URLs set by applyLivestream are used from
     * then on. ACTIVE with no playbackUrl falls back to fileUrl.
     */
    private val videoUrl: LiveData<String?> = currentLivestreamStatus.map { status ->
        when (status) {
            LiveStreamStatus.ACTIVE,
            LiveStreamStatus.PAUSED -> video.livestream?.playbackUrl ?: video.fileUrl
            LiveStreamStatus.REPLAY ->  video.livestream?.replay?.url ?: video.fileUrl
            else -> video.fileUrl
        }
    }

    private val _displayLiveShare = currentLivestreamStatus.map {
        when (it) {
            LiveStreamStatus.IDLE -> false
            else -> true
        }
    }
    val displayLiveShare: LiveData<Boolean> = _displayLiveShare

    /**
     * True only while the stream is ACTIVE or PAUSED and the user has not yet entered. Entering
     * sets userActive, which turns it false.
     */
    private val _showTapToEnter = MediatorLiveData<Boolean>().apply {
        var status: LiveStreamStatus? = video.livestream?.status
        var active = false
        addSource(currentLivestreamStatus) {
            status = it
            updateShowTapToEnter(this, status, active)
        }
        addSource(userActive) {
            active = it
            updateShowTapToEnter(this, status, active)
        }
    }
    val showTapToEnter: LiveData<Boolean> = _showTapToEnter

    /**
     * Hides the tapped view and joins chat. The event id is stored before notifyStreamStarted is
     * called, with an empty string when there is no livestream.
     */
    fun onTapToEnter(v: View) {
        v.visibility = View.GONE
        connectChat(true)
        FireworkLiveStream.getLiveStreamEventDetails().eventId = video.livestream?.eventId ?: ""
        FireworkLiveStream.notifyStreamStarted()
    }

    private fun connectChat(connect: Boolean) {
            // emit chat connect
            _userActive.value = connect
            // For eventId "abc" the topic is "live_stream:abc". Setting _userActive first updates
            // heart, cart and tap-to-enter before the message goes out.
            chatRepository.sendMessage(
                mapOf<String, Any>(
                    "event" to "connect",
                    "topic" to "live_stream:${video.livestream?.eventId ?: ""}",
                    "ref" to "1"
                )
            )
            // Swiping is turned off on the shared playback view model once the user has entered
            // the stream.
            playbackViewModel.disableSwipe()
    }

    companion object {
        private fun updateChatEnabled(
            liveData: MediatorLiveData<Boolean>,
            status: LiveStreamStatus?
        ) {
            liveData.value = when (status) {
                LiveStreamStatus.ACTIVE,
                LiveStreamStatus.PAUSED,
                LiveStreamStatus.REPLAY,
                LiveStreamStatus.COMPLETED,
                LiveStreamStatus.IDLE -> true
                else -> false
            }
        }
        private fun updateShowTapToEnter(
            liveData: MediatorLiveData<Boolean>,
            status: LiveStreamStatus?,
            userActive: Boolean
        ) {
            // A null status or any status other than ACTIVE or PAUSED gives false whatever
            // userActive is.
            liveData.value = if (status == LiveStreamStatus.ACTIVE ||
                        status == LiveStreamStatus.PAUSED)
                !userActive
            else false
        }

        private fun updateEnableHeart(
            liveData: MediatorLiveData<Boolean>,
            status: LiveStreamStatus?,
            userActive: Boolean
        ) {
            liveData.value = if (status == LiveStreamStatus.ACTIVE ||
                status == LiveStreamStatus.PAUSED)
                userActive
            else false
        }

        /**
         * With 3 products, REPLAY gives true whatever userActive is. ACTIVE gives userActive,
         * COMPLETED gives false, and 0 products gives false in every status.
         */
        private fun updateEnableShoppingCart(
            liveData: MediatorLiveData<Boolean>,
            productCount: Int,
            status: LiveStreamStatus?,
            userActive: Boolean
        ) {
            liveData.value = if (productCount == 0)
                false
            else if (status == LiveStreamStatus.ACTIVE ||
                status == LiveStreamStatus.PAUSED)
                userActive
            else status == LiveStreamStatus.REPLAY
        }
    }


}
