/*
 * Hosts one feed video in a fragment, playing it through a VideoView for recorded or replay
 * content and swapping in an IVS PlayerView while a livestream is live, with chat, hearts, product
 * lists, call-to-action dialogs, sharing, banner ads and visitor-event reporting around the
 * player. The lifecycle sets the order: onCreate resolves the video from arguments and builds the
 * view models, onCreateView inflates the binding and finds views, onViewCreated binds the player
 * and subscribes to view-model LiveData, and onResume and onPause attach and detach the pause and
 * live observers. Playback callbacks feed progress text, animator resets and ad loading. Watch
 * events come from transitions recorded in playerState. The chat and livestream view models exist
 * only when the video carries a livestream id, so every path that touches them is gated on that id
 * or on the live-stream video type.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ResizeMode
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.velsalin.fireworkadsservice.AdInteractionListener
import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.ProductViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.baya.Baya
import com.velsalin.fireworklibrary.baya.ProductListFragment
import com.velsalin.fireworklibrary.chat.ChatAdapter
import com.velsalin.fireworklibrary.chat.ChatViewModel
import com.velsalin.fireworklibrary.chat.ChatViewModelFactory
import com.velsalin.fireworklibrary.chat.LivestreamViewModelFactory
import com.velsalin.fireworklibrary.chat.ProductViewModelFactory
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.chat.data.createChatRepository
import com.velsalin.fireworklibrary.chat.data.createLivestreamRepository
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.tracking.VastEventTracking
import com.velsalin.fireworklibrary.utils.TimeUtils
import com.velsalin.fireworklibrary.utils.dp
import com.velsalin.fireworklibrary.views.expandlayout.ExpandTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * B is the data-binding type inflated from layoutResId in onCreateView. View fields start as null,
 * and most uses go through safe calls, so a layout without a given view simply skips that feature.
 */
abstract class BaseVideoViewFragment<B: ViewDataBinding> : Fragment(), CoroutineScope,
    DialogDismissListener, ProductListFragment.VisitorEventListener, EmojiEditText.OnClickEmojiListener {
    /**
     * Argument keys read by getVideoFromArguments and passed again to the product list, so both
     * fragments resolve the same feed and position.
     */
    companion object {
        private const val ARG_FEED_ID = "feed_id"
        private const val ARG_POSITION = "index"
    }

    /**
     * Stays 0 until arguments are read; selects both the feed looked up in getVideoFromArguments
     * and the embed instance created in initViewModels.
     */
    private var feedId: Int = 0
    /**
     * Position of the video inside the feed items, set from arguments or bindVideo and forwarded
     * to the player, the livestream view model and playback-completed events.
     */
    var index: Int = 0
        private set

    /**
     * The livestream, chat and product view models are assigned in initViewModels, but livestream
     * and chat only when livestreamId is non-null; reading them for a plain video throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var videoViewModel: VideoViewModel
    lateinit var livestreamViewModel: LivestreamViewModel
    lateinit var chatViewModel: ChatViewModel
    /**
     * Copied from mVideo.livestream?.id in initViewModels; a non-null value turns on the chat
     * views, the tool progress bar and all chat observers.
     */
    var livestreamId: String? = null
        private set
    lateinit var productViewModel: ProductViewModel
    var embedInstance: EmbedInstance? = null
        private set
    /**
     * Scoped to the activity rather than this fragment, so mute state is shared by every fragment
     * in the same activity.
     */
    lateinit var playbackViewModel: PlaybackViewModel


    /**
     * Set only after the live switch in onLiveStreamPlaybackChanged and cleared when a replay URL
     * swaps the VideoView back in.
     */
    var ivsPlayerView: PlayerView? = null
    var viewDataBinding: B? = null
        private set
    var rootView: View? = null
    /**
     * Child 0 of this container is always the active player view; the live and replay switches
     * replace exactly that child.
     */
    private var videoViewContainer: ViewGroup? = null
    var detailInfoLayout: ViewGroup? = null
    var captionView: View? = null
    var animatedContainer: LinearLayout? = null
    var animatorSet: AnimatorSet? = null
    var revealContainer: View? = null

    var shareView: View? = null
    var light: View? = null
    var colorful: View? = null
    var playPauseBtn: ImageView? = null
        private set
    var videoToolsPauseBtn: ImageView? = null
    var progressBar: SeekBar? = null
        private set
    var profileContainerView: View? = null

    /**
     * Direction and lastAngel carry tilt state between successive emissions in
     * setupRevealAnimation.
     */
    var direction: Direction = Direction.NONE
    var lastAngel = 0
    var animatedHeight: Int = 0
    var bannerAnimatorSet: AnimatorSet? = null
    var animatedContainerAnimator: ValueAnimator? = null
    var topMarginAnimator: ValueAnimator? = null
    var adAnimator: ValueAnimator? = null
    var bannerContainer: ViewGroup? = null

    private val testId: Long by lazy {
        System.currentTimeMillis()
    }
    /**
     * Lazy, so the value is the time of first access and stays fixed afterwards; every banner
     * event from this fragment reports the same banner_ad_id.
     */
    val ad_id: Long by lazy {
        System.currentTimeMillis()
    }

    lateinit var mVideo: Video

    private val parentJob = Job()
    /**
     * Coroutines run on the main thread and are tied to parentJob, whose children are cancelled in
     * onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    var adView: AdView? = null

    /**
     * Last progress value written to the progress text; updateVideoProgress compares against it to
     * throttle text updates.
     */
    var oldVideoProgress: Int = 0
        private set
    private var products: LinkedHashMap<String, Product>? = null
    abstract val layoutResId: Int

    var videoDuration: Int = 0
    /**
     * Bound to the main looper so that work posted from player callbacks touches views on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so onPause can remove the exact instance that onResume registered.
     */
    private val pauseObserver =
        Observer<Boolean> { pause -> onPauseChanged(pause) }


    private val liveObserver: Observer<Boolean> = Observer { onLiveStreamPlaybackChanged(it) }

    private var autoPlayOnComplete: Boolean = VideoPlayerProperties.autoPlayOnComplete
    private var enablePlayerFullScreen = false

    /**
     * Subtracts the animated Int from initialMargin: with initialMargin 200 and a value of 50 the
     * top margin becomes 150. It is a field so resetAnimators can detach it.
     */
    val topMarginAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animator ->
        if (animator != null) {
            val marginValue = animator.animatedValue as Int

            if (animatedContainer != null) {
                val layoutParams = animatedContainer!!.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = initialMargin - marginValue
                animatedContainer!!.requestLayout()
            }
        }
    }

    /**
     * Receives banner callbacks once loadAd registers it with the ads manager.
     */
    private val adInteractionListener = object : AdInteractionListener {
        override fun onAdOpened() {
            // Clears the container before adding adView, so only one banner is shown;
            // bannerContainer must be non-null here or the next lines throw.
            bannerContainer?.removeAllViews()
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            adView?.alpha = 0f

            bannerContainer!!.visibility = View.VISIBLE
            bannerContainer?.addView(adView,lp)
            animatedContainerAnimator?.cancel()
            // Fades shareView and animatedContainer from their current alpha (1 if shareView is
            // absent) down to 0.
            animatedContainerAnimator = ValueAnimator.ofFloat(
                    shareView?.alpha ?: 1f
                    ,0f)
            animatedContainerAnimator!!.duration = longDuration
            animatedContainerAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                val topMargin = it.animatedValue as Float
                shareView?.alpha = topMargin
                animatedContainer?.alpha = topMargin
            })

            adAnimator?.cancel()
            // The ad starts from alpha 0, set just above, and fades up to 1.
            adAnimator = ValueAnimator.ofFloat(
                adView?.alpha ?: 0f
                ,1f)

            adAnimator!!.duration = longDuration
            adAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                val topMargin = it.animatedValue as Float
                adView?.alpha = topMargin
            })
            bannerAnimatorSet = AnimatorSet()
            // Played in sequence, so the banner only fades in after the overlay has fully faded
            // out.
            bannerAnimatorSet?.playSequentially(animatedContainerAnimator, adAnimator)
            bannerAnimatorSet?.start()
            prepareVisitorEvents("ad:admob_banner_displayed")
            embedInstance?.setSinceBannerDisplayed(0)
        }

        override fun onAdClosed()  {
            prepareVisitorEvents("ad:admob_banner_clicked")
        }

    }

    /**
     * Counts the user's own heart taps not yet matched by a heart-count update. After two taps it
     * is 2; the next two updates only decrement it to 0 without animating, and the third update
     * animates.
     */
    var heartClickCount = 0

    /**
     * System short animation time; falls back to 250 ms when no context is attached at first
     * access, and stays cached after that.
     */
    val longDuration: Long by lazy {
        context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 250L
    }

    var editUsernameEditText: EditText? = null
        private set
    var chatInputEditText: EmojiEditText? = null

    var emojiGridView: EmojiGridView? = null

    val chatAdapter: ChatAdapter by lazy { ChatAdapter() }
    var chatRecyclerView: RecyclerView? = null
        private set

    /**
     * Set once in alphaAnimatorUpdater and never cleared here, so the CTA impression is reported
     * at most once per fragment instance.
     */
    var ctaImpressionEventReported = false
    /**
     * Set in onPause and cleared in onResume and onStop. A pause followed directly by a resume
     * seeks back to 0, while a pause, stop and resume keeps the position.
     */
    private var resetPlayback = false
    /**
     * True while the pause LiveData holds the player paused; it blocks the automatic resume in
     * onResume and the animator reset in scheduleReset.
     */
    var userPausedPlayback = false

    var vastEventTracking: VastEventTracking? = null
    private var productCountLabelView: TextView? = null
    private var productImageView: ImageView? = null
    var ctaAppeared = false
    var starView: ImageView? = null


    /**
     * While the user drags the seek bar, progress callbacks stop moving the thumb; the seek
     * happens once, on release.
     */
    private var isProgressBarDragging = false
    private var isExpand = true
    private var imageViewTarget: com.bumptech.glide.request.target.ImageViewTarget<Drawable>? = null
    /**
     * Baseline top margin that resetAnimations restores and that topMarginAnimatorUpdater
     * subtracts from.
     */
    var initialMargin = 0
    private var imageUrl: String? = null
    var revealDisposable: Disposable? = null
        private set

    var playerView: VideoView? = null
    var volumeButton: ImageView? = null
    var fadeOutAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    private var productListFragment: ProductListFragment? = null

    /**
     * Last state passed to onPlayerStateChanged; the pair of previous and new state decides which
     * watch event fires.
     */
    internal var playerState: PlayerState = PlayerState.IDLE

    /**
     * Mirrors focus and text of the chat input into chatViewModel and routes emoji-button clicks
     * to onEmojiClick through this fragment.
     */
    private fun setupChatInput() {
        chatInputEditText?.onFocusChangeListener =
            View.OnFocusChangeListener { view, _ -> onChatFocusChange(view) }

        chatInputEditText?.onClickEmojiListener = this

        chatInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                chatViewModel.setChatText(editable?.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The right drawable shows only while the chat is collapsed.
     */
    private fun updateChatInputHint(expanded: Boolean) {
        chatInputEditText?.setDrawableRightVisible(!expanded)
    }

    private fun onChatFocusChange(view: View) {
        chatViewModel.setChatFocus(view.isFocused)
    }

    /**
     * The flag is set before pausing and cleared after playing, so callbacks fired by pause()
     * already see userPausedPlayback as true.
     */
    private fun onPauseChanged(pause: Boolean) {
        if (pause) {
            userPausedPlayback = true
            playerView?.pause()
        } else {
            playerView?.play()
            userPausedPlayback = false
        }
    }

    /**
     * Handles four cases. Live with a VideoView in slot 0 replaces it with a new IVS PlayerView
     * loading the playback URL. Live with the IVS view already present resumes it. Not live with
     * an IVS view waits for the replay URL and re-observes chats. Not live with a VideoView
     * resumes it.
     */
    private fun onLiveStreamPlaybackChanged(isLive: Boolean) {
        val child = videoViewContainer?.getChildAt(0)

        if (isLive) {
            if (child is VideoView) {
                mVideo.livestream?.let {
                    it.playbackUrl?.let { url ->
                        val layoutParams = playerView?.layoutParams

                        videoViewContainer?.removeViewAt(0)

                        val context: Context = requireContext()
                        val playerView = PlayerView(context)
                        playerView.layoutParams = layoutParams
                        videoViewContainer?.addView(playerView, 0)
                        // Listeners are attached before load, so state changes caused by loading
                        // still reach onPlayerStateChanged.
                        handlePlayerEvents(playerView)
                        playerView.setControlsEnabled(false)
                        playerView.setResizeMode(ResizeMode.FILL)
                        playerView.player.load(Uri.parse(url))
                        ivsPlayerView = playerView
                        // A fresh tracker is created for each switch to the live player.
                        vastEventTracking =
                            VastEventTracking(lifecycleScope, mVideo, embedInstance)
                    }
                }
            } else {
                ivsPlayerView?.player?.play()
                onPlayerStateChanged(PlayerState.PLAYING)
            }
        } else {
            if (child is PlayerView) {
                observeReplayUrl()
                mVideo.livestream?.let { observeChats(it) }
            } else {
                playerView?.play()
                onPlayerStateChanged(PlayerState.PLAYING)
            }
        }
    }

    /**
     * Maps transitions to watch events: IDLE or ENDED to PLAYING sends start_watch (plus
     * start_active_watch for a replay), PLAYING or PAUSED to ACTIVE_PLAYING sends
     * start_active_watch, and any playing state to ENDED sends end_watch. Repeating a state sends
     * nothing, so IDLE, PLAYING, ENDED, ENDED yields start_watch then a single end_watch.
     */
    private fun onPlayerStateChanged(state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> when (playerState) {
                PlayerState.ENDED,
                PlayerState.IDLE -> {
                    prepareVisitorEvents("livestream:start_watch")
                    if (mVideo.livestream?.status == LiveStreamStatus.REPLAY) {
                        prepareVisitorEvents("livestream:start_active_watch")
                    }
                }
                else -> {
                }
            }
            PlayerState.ACTIVE_PLAYING -> when (playerState) {
                PlayerState.PLAYING,
                PlayerState.PAUSED -> {
                    prepareVisitorEvents("livestream:start_active_watch")
                }
                else -> {
                }
            }
            PlayerState.ENDED -> when (playerState) {
                PlayerState.PLAYING,
                PlayerState.ACTIVE_PLAYING,
                PlayerState.PAUSED -> {
                    prepareVisitorEvents("livestream:end_watch")
                }
                else -> {
                }
            }
            else -> {

            }
        }
        // Recorded after the checks so each call compares against the previous state.
        playerState = state
    }

    /**
     * Returns early when the fragment is detached. The listener is assigned before the banner is
     * created so its open callback reaches this fragment.
     */
    private fun loadAd(imageUrl: String) {
        val ctx = context ?: return
        FireworkAdsManager.interactionListener = adInteractionListener
        adView = FireworkAdsManager.createBannerView(imageUrl, ctx.applicationContext)
    }


    private val videoPlaybackStatusListener = object : VideoView.VideoPlaybackStatusListener {
        override fun onPositionChanged(progress: Long) {
            // The reported value becomes videoDuration and, through scheduleProgressUpdate, the
            // seek bar maximum.
            videoDuration = progress.toInt()
            scheduleProgressUpdate(progress.toInt())
        }

        override fun onPlaybackReset() {
        }

        override fun onPlaybackCompleted() {
            // Every video except an idle livestream emits completion; the idle case plays its file
            // on repeat.
            if (mVideo.livestream?.status != LiveStreamStatus.IDLE) {
                NowPlayingDataModel.emitPlaybackCompleted(index)
            }
        }

        override fun onProgress(progress: Long) {
            if (!isProgressBarDragging) {
                updateVideoProgress(progress.toInt())
            }
            // The chat position is updated only for livestreams, the only case in which
            // chatViewModel exists.
            livestreamId?.let {
                chatViewModel.updatePlaybackPosition(progress.toInt())
            }
        }

        override fun onPlaybackStarted() {
            onPlaybackStart()
            setCustomShareUrl()
            // Posted to the next main-loop pass; banner ads are skipped for videos badged as ads
            // and for live streams.
            handler.post {
                if (mVideo.badge != "ad" && mVideo.videoType != "live_stream") {
                    embedInstance?.getDisplayAdTag()?.let { loadAd(it.tag) }
                }
            }
        }

        override fun onPlaybackPaused() {
            // Pausing resets the overlay animators unless the user paused playback.
            scheduleReset()
        }
    }

    // Hook for subclasses, called when playback starts.
    open fun onPlaybackStart() {
    }

    /**
     * Only the PLAYING and ENDED player states are forwarded; every other callback is ignored.
     */
    private fun handlePlayerEvents(view: PlayerView) {
        val player = view.player
        player.addListener(object : Player.Listener() {
            override fun onStateChanged(state: Player.State) {
                when (state) {
                    Player.State.PLAYING -> onPlayerStateChanged(PlayerState.PLAYING)
                    Player.State.ENDED -> onPlayerStateChanged(PlayerState.ENDED)
                    else -> {}
                }
            }

            override fun onCue(cue: Cue) {}

            override fun onDurationChanged(duration: Long) {}

            override fun onError(exception: PlayerException) {}

            override fun onRebuffering() {}

            override fun onSeekCompleted(position: Long) {}

            override fun onVideoSizeChanged(width: Int, height: Int) {}

            override fun onQualityChanged(quality: Quality) {}
        })
    }

    /**
     * Creates a new product list on each call, tagged with the video id and given the same feed id
     * and position plus an optional product id. Recorded video pauses while it is open, and
     * onDismiss resumes it and unregisters both listeners.
     */
    private fun displayProductList(product: Product? = null) {
        productListFragment = ProductListFragment(mVideo)

        val args = Bundle().apply {
            putInt(ARG_FEED_ID, feedId)
            putInt(ARG_POSITION, index)

            putString("product_id", product?.id)
        }

        productListFragment?.setArguments(args)
        productListFragment?.show(childFragmentManager, mVideo.id)
        productListFragment?.setDialogDismissListener(this)
        productListFragment?.setVisitorEventListener(this)

        if (mVideo.videoType != "live_stream") {
            pausePlayback(mVideo)
        }
    }

    private fun observeReplayUrl() {
        // A null URL becomes empty, which onReplayUrlChanged ignores.
        livestreamViewModel.replayUrl.observe(viewLifecycleOwner, Observer {
            onReplayUrlChanged(replayUrl = it.orEmpty())
        })
    }

    private fun onReplayUrlChanged(replayUrl: String) {
        if (replayUrl.isNotEmpty()) {
            val child = videoViewContainer?.getChildAt(0)

            // The IVS player is paused and released before its view is removed, so it holds no
            // decoder once detached, and ivsPlayerView is cleared so that pause, resume and
            // destroy no longer reach it. An empty replay URL leaves the current player untouched.
            if (child is PlayerView) {
                child.player.pause()
                child.player.release()
                ivsPlayerView = null

                // The new VideoView copies the IVS view's layout params, is bound and given the
                // status listener, starts playing the replay URL and becomes playerView.
                val playerView = VideoView(requireContext())
                playerView.layoutParams = child.layoutParams
                videoViewContainer?.removeViewAt(0)
                videoViewContainer?.addView(playerView, 0)
                playerView.bindVideo(mVideo, index, embedInstance)
                playerView.setPlaybackStatusListener(videoPlaybackStatusListener)
                playerView.setVideoUrl(replayUrl)
                playerView.play()
                this.playerView = playerView
            }
        }
    }

    /**
     * Builds the event properties in three steps: common keys, extras for the event type, then
     * livestream ids and renames. For example, click_add_to_cart on a live stream with a unit adds
     * product and unit ids, drawer_state, variant_options and quantity 1, and is reported as
     * livestream:click_add_to_cart.
     */
    fun prepareVisitorEvents(eventType: String, product: Product? = null, productUnit: ProductUnit? = null, expanded: Boolean? = false) {
        val properties = JSONObject()
        properties.put("app_context_type", "embed_player")
        properties.put("context", embedInstance?.getFeedCtxType())
        properties.put("_video_id", mVideo.id)

        var eventName = eventType

        when (eventType) {
            "video_player:mute", "video_player:unmute",
            "engagement:click_share_video", "engagement:watch_video" -> {
                properties.put("oauth_app_uid", FwSDK.clientId)
                properties.put("variant", mVideo.variant ?: "")
                if (eventType == "engagement:watch_video") {
                    properties.put("autoplay", if (mVideo.autoPlay) "true" else "false")
                    properties.put("count", "0")
                }
            }
            "livestream:start_watch", "livestream:end_watch", "livestream:start_active_watch" -> {
                // The three watch events are dropped entirely for anything but a live-stream
                // video.
                if (mVideo.videoType != "live_stream") return
            }
            "livestream:click_product", "livestream:click_highlighted_product",
            "commerce:click_more_description",
            "commerce:dismiss_product_summary",
            "commerce:click_product_card", "commerce:click_add_to_cart", "commerce:click_pdp_link" -> {
                product?.let {
                    properties.put("_product_id", it.id)
                }
                productUnit?.let { productUnit ->
                    properties.put("_unit_id", productUnit.id)
                }
                // The default false gives drawer_state partial; passing null leaves the key out.
                expanded?.let {
                    if (it) {
                        properties.put("drawer_state", "full")
                    } else {
                        properties.put("drawer_state", "partial")
                    }
                }

                // Maps each unit option key to its value; it is attached only to add-to-cart
                // events.
                var propertiesArray = JSONObject()
                productUnit?.let { unit ->
                    unit.optionMap?.keys?.forEach {
                        propertiesArray.put(it, unit.optionMap?.getValue(it))
                    }
                }

                // JSONObject.put with a null value removes the mapping, so with no unit these keys
                // are absent.
                properties.put("currency_code", productUnit?.currencyCode)
                properties.put("unit_amount", productUnit?.price)

                when (eventType) {
                    "commerce:click_add_to_cart" -> {
                        properties.put("variant_options", propertiesArray)
                        properties.put("quantity", 1)
                    }
                    "commerce:click_pdp_link" -> {
                        properties.put("unit_url", productUnit?.url)
                    }
                    else -> { }
                }
            }
            "engagement:create_cta_impression" -> {
                properties.put("variant", mVideo.variant ?: "")
                properties.put("play_uid", embedInstance?.getPlayUid())
            }
            "ad:admob_banner_displayed", "ad:admob_banner_closed", "ad:admob_banner_clicked" -> {
                properties.put("banner_ad_id", ad_id.toString())
                properties.put("loop", 0)
            }
        }

        if (mVideo.videoType == "live_stream") {
            mVideo.livestream?.let { livestream ->
                properties.put("_live_stream_id", livestream.id)
                properties.put("live_stream_status", livestream.status.toString().lowercase())
                properties.put("is_active", livestreamViewModel.chatEnabled.value)
                // The second write to is_active wins: a replay always reports true, otherwise the
                // current chatEnabled value.
                if (mVideo.livestream?.status == LiveStreamStatus.REPLAY) {
                    properties.put("is_active", true)
                } else {
                    properties.put("is_active", livestreamViewModel.chatEnabled.value)
                }
            }
            // On live streams these commerce events are reported under a livestream prefix, while
            // the properties stay the same.
            when (eventType) {
                "commerce:click_pdp_link" -> {
                    eventName = "livestream:click_pdp_link"
                }
                "commerce:click_shopping_cart" -> {
                    eventName = "livestream:click_shopping_cart"
                }
                "commerce:click_add_to_cart" -> {
                    eventName = "livestream:click_add_to_cart"
                }
                "commerce:dismiss_product_summary" -> {
                    eventName = "livestream:dismiss_product_summary"
                }
                "commerce:click_more_description" -> {
                    eventName = "livestream:click_more_description"
                }
                "commerce:click_shopping_bag" -> {
                    eventName = "livestream:click_shopping_bag"
                }
            }
        }
        FwSDK.reportVisitorEvent(eventName, embedInstance, properties)
    }

    /**
     * Skipped while the user holds playback paused, so the overlay stays where it stopped.
     */
    private fun scheduleReset() {
        if (!userPausedPlayback) {
            handler.post { resetAnimators() }
        }
    }

    /**
     * Update listeners are removed before the cancel so no further frames move views;
     * resetAnimations then restores the margin and alphas. Profile views are reset only when
     * fadeOutProfile is enabled.
     */
    private fun resetAnimators() {
        topMarginAnimator?.removeUpdateListener(topMarginAnimatorUpdater)
        alphaAnimator?.removeUpdateListener(alphaAnimatorUpdater)
        animatorSet?.cancel()
        animatorSet = null
        resetAnimations()
        if (VideoPlayerProperties.fadeOutProfile) {
            fadeOutAnimator?.removeUpdateListener(
                fadeOutAnimatorUpdater
            )
            resetProfileViews()
        }
    }

    /**
     * Product-list events are reported with this fragment's video and livestream context.
     */
    override fun onVisitorEvent(eventType: String, product: Product?, productUnit: ProductUnit?, expanded: Boolean?) {
        prepareVisitorEvents(eventType, product, productUnit, expanded)
    }

    /**
     * A null event or content does nothing; otherwise the product list opens focused on that
     * product.
     */
    private fun onProductSelected(it: Event<*>?) {
        (it?.getContent() as Product?)?.let { product ->
            displayProductList(product)
        }
    }

    /**
     * Only a true payload opens the list; false or null is ignored.
     */
    private fun onShowProductListEvent(it: Event<*>) {
        if (it.getContent() as Boolean? == true) {
            displayProductList()
        }
    }

    private fun setupProgressBarListener() {
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isProgressBarDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isProgressBarDragging = false
                // Seeks once, using the thumb's final position.
                playerView?.seekTo(seekBar.progress)
            }
        })
    }

    /**
     * A null URL does nothing. Playback pauses after the dialog is shown and resumes on dismissal,
     * where the listener also unregisters itself.
     */
    private fun showWebDialog(fragmentManager: FragmentManager, url: String?) {
        if (url == null) return
        val args = Bundle().apply { putString("action_url", url) }
        val dialog = WebClientFragment()
        dialog.setDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
                resumePlayback(mVideo)
                dialog.setDismissListener(null)
            }
        })
        dialog.setArguments(args)
        dialog.show(fragmentManager, FwSDK.getDialogTag(url))

        pausePlayback(mVideo)
    }

    /**
     * Order matters: the embed instance and livestreamId come first, videoViewModel needs the
     * activity-scoped playbackViewModel, and in the livestream branch one chat repository is
     * shared by the chat and livestream view models. productViewModel receives the livestream view
     * model or null.
     */
    private fun initViewModels() {
        setHasOptionsMenu(false)
        embedInstance = FwSDK.getOrCreateEmbedInstance(feedId)

        livestreamId = mVideo.livestream?.id

        playbackViewModel =
            ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)

        videoViewModel = ViewModelProvider(this,
            VideoViewModelFactory(
                requireActivity().application,
                mVideo,
                playbackViewModel
            ) ).get(
            VideoViewModel::class.java)


        livestreamId?.let { id ->
            val chatRepository = createChatRepository(id)
            chatViewModel = ViewModelProvider(this,
                ChatViewModelFactory(chatRepository)
            ).get(ChatViewModel::class.java)

            livestreamViewModel = ViewModelProvider(this,
                LivestreamViewModelFactory(
                    feedId,
                    index,
                    playbackViewModel,
                    videoViewModel,
                    createLivestreamRepository(id),
                    chatRepository,
                )
            ).get(LivestreamViewModel::class.java)

            productViewModel = ViewModelProvider(this,
                ProductViewModelFactory(
                    videoViewModel, livestreamViewModel
                )
            ).get(ProductViewModel::class.java)
        } ?: run {
            productViewModel = ViewModelProvider(this,
                ProductViewModelFactory(videoViewModel, null)
            ).get(ProductViewModel::class.java)
        }
    }

    private fun updateChatList(messages: List<ChatMessage>) {
        // A list whose size equals the current item count is not resubmitted.
        if (chatAdapter.itemCount != messages.size) {
            chatAdapter.submitList(messages.toMutableList())

            chatRecyclerView?.let { recyclerView ->
                recyclerView.layoutManager?.let { lm ->
                    val lastVisiblePosition =
                        (lm as LinearLayoutManager).findLastVisibleItemPosition()
                    // Auto-scrolls only if the user was on the previous newest item: with 10
                    // messages and last visible position 8, it scrolls to 9; at position 5 it
                    // stays put.
                    if (lastVisiblePosition == messages.size - 2) {
                        recyclerView.smoothScrollToPosition(messages.size - 1)
                    }
                }
            }
        }
    }


    private fun observeChats(livestream: Livestream) {
        // chatMessages may return null, and then nothing is observed.
        chatViewModel.chatMessages(livestream)?.observe(viewLifecycleOwner, ::updateChatList)
    }

    fun updateVideoProgress(progress: Int) {
        progressBar?.progress = progress

        // The bar always moves; the text changes only when progress goes backward, advances by at
        // least 1000 or reaches videoDuration. With old 5000, 5400 is skipped, 6000 updates the
        // text and becomes the new old value, and 3000 updates it too.
        if (progress != oldVideoProgress && (progress < oldVideoProgress || progress - oldVideoProgress >= 1000 || progress >= videoDuration)) {
            oldVideoProgress = progress
            videoViewModel.setVideoProgressDisplay(String.format(
                getString(R.string.fw_time_slash),
                TimeUtils.format(progress)
            ))
        }
    }

    /**
     * Sets the seek bar maximum and duration text, and re-renders the progress text from
     * oldVideoProgress so both use the same format.
     */
    private fun updateVideoTime(videoDuration: Int) {
        progressBar?.max = videoDuration
        videoViewModel.setVideoDurationDisplay(TimeUtils.format(videoDuration))
        videoViewModel.setVideoProgressDisplay(String.format(
            getString(R.string.fw_time_slash),
            TimeUtils.format(oldVideoProgress)
        ))
    }

    /**
     * Acts only on the VideoView, and only when the video has an id; an IVS player is left alone.
     */
    private fun pausePlayback(video: Video?) {
        if (video?.id != null) {
            playerView?.pause()
        }
    }

    private fun resumePlayback(video: Video?) {
        if (video?.id != null) {
            playerView?.play()
        }
    }

    fun setCustomShareUrl() {
        // Runs only for click-to-play. A share URL is generated off the main thread when a base
        // share URL exists and the video has none; that coroutine is cancelled with the view. The
        // click-play trigger is set either way.
        if (videoViewModel.clickToPlay.value == true) {
            if (FwSDK.getBaseShareUrl() != null && mVideo.shareUrl == null) {
                mVideo.let { video ->
                    embedInstance?.let { instance ->
                        launch(Dispatchers.IO) {
                            loadCustomShareUrl(video, instance)
                        }
                    }
                }
            }
            embedInstance?.setPlaybackTrigger("clickplay")
        }
    }

    fun resetAnimations() {
        // animatedContainer must be non-null with margin layout params, or this cast throws.
        val layoutParams = animatedContainer?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = initialMargin
        animatedContainer?.requestLayout()

        ctaAppeared = false
        colorful?.alpha = 0f
        light?.alpha = 1f
    }

    /**
     * Restores profile and reveal views to fully visible; the reveal container is shown only for
     * frameless videos.
     */
    private fun resetProfileViews() {
        profileContainerView?.alpha = 1f
        revealContainer?.alpha = 1f
        profileContainerView?.visibility = View.VISIBLE

        if (mVideo.videoType == "frameless") {
            revealContainer?.visibility = View.VISIBLE
        } else {
            revealContainer?.visibility = View.GONE
        }
    }

    fun shareVideo(video: Video) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch this video by Firework")
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            if (video.shareUrl != null) video.shareUrl else video.webShareUrl
        )
        val shareIntent = Intent.createChooser(sharingIntent, "Share video link!")
        startActivity(shareIntent)

        // After the chooser opens, the share is reported to the analytics pipeline, the player and
        // the embed instance.
        prepareVisitorEvents("engagement:click_share_video")

        playerView?.reportShare()
        embedInstance?.reportVideoStarted(video.id)
    }

    /**
     * Does nothing when the layout has no star view; otherwise it launches six hearts inside the
     * view's current bounds.
     */
    fun animateHearts() {
        rootView?.findViewById<StarView>(R.id.star_view)?.let {
            val list: MutableList<Drawable> = ArrayList()
            val drawable =
                resources.getDrawable(R.drawable.fw_heart)
            list.add(drawable)
            it.setDrawables(list)
            it.minHeartNum = 6
            it.startHearts(it.width, it.height, 6)
        }
    }

    private fun setEmojiData() {
        val list = arrayListOf<String>(
            "\u2764\uFE0F", "\uD83D\uDC4F", "\uD83D\uDE0D", "\uD83D\uDC4B", "\uD83C\uDF89\uFE0F"
        )

        emojiGridView?.data = list
        // Inserts the chosen emoji over the current selection. min and max handle a reversed
        // selection: start 5 and end 2 replace the range 2 to 5, and an empty selection simply
        // inserts.
        emojiGridView?.setOnItemClickListener { _, _, i, _ ->
            val emoji = list[i]
            chatInputEditText?.let {
                val start = it.selectionStart
                val end = it.selectionEnd

                it.text?.replace(minOf(start, end), maxOf(start, end), emoji, 0, emoji.length)
            }
        }
    }

    /**
     * Only a non-empty product set is pushed to the product interface.
     */
    private fun setProductPin(productSet: LinkedHashMap<String, Product>?) {
        if (productSet != null) {
            val products = ArrayList<Product>(productSet.values)
            if (products.isNotEmpty()) {
                Baya.productInterface
                    ?.updateVideoProducts(mVideo.id, products)
            }
        }
    }

    private fun bindPinnedMessage(text: String?) {
        // A null text leaves the pinned view as it is.
        if (text != null) {
            val tvPin = requireView().findViewById<ExpandTextView>(R.id.tv_pin)

            tvPin.setMaxLineCount(1)
            // disable auto add text when collapse or expand
            tvPin.setCollapseText("")

            tvPin.setExpandText("")
            tvPin.setCollapseEnable(true)

            // set margin
            tvPin.setMarginStartPX(dp(41))
            // End margin leaves the text pinMessageWidthRatio of the screen width: with 1000 px
            // width and dp(16) of 40 px, this gives 1000 − 670 − 40 = 290 px.
            tvPin.setMarginEndPX((requireActivity().resources.displayMetrics.widthPixels - requireActivity().resources.displayMetrics.widthPixels * pinMessageWidthRatio - dp(16)).toInt())

            tvPin.setOnClickListener {
                // Tapping toggles between the one-line and the expanded state.
                tvPin.setChanged(!tvPin.getExpandState())
            }

            // set text
            tvPin.updateText(text, true) {
            }
            tvPin.requestLayout()

        }
    }

    /**
     * Animates locally at once and counts the tap so the matching heart-count update from the view
     * model is not animated a second time.
     */
    private fun onStarClicked(view: View) {
        animateHearts()
        heartClickCount += 1
        chatViewModel.sendHeart()
        FireworkLiveStream.notifyEventUpdated()
        prepareVisitorEvents("livestream:click_heart")
    }

    /**
     * Fraction of the screen width the pinned message may occupy.
     */
    val pinMessageWidthRatio = 0.67

    private fun onHeartCountChanged(count: Int?) {
        // A null count is ignored; otherwise the update either consumes one pending own tap or
        // animates hearts sent by others.
        if (count != null) {
            if (heartClickCount > 0) {
                heartClickCount -= 1
            } else animateHearts()
        }
    }

    private fun onShareEvent(it: Event<*>) {
        (it.getContent() as Video?)?.let {
            shareVideo(it)
        }
    }

    private fun onCtaEvent(event: Event<*>) {
        (event.getContent() as String?)?.let {
            onCtaClicked(it)
        }
    }

    /**
     * A host-registered handler gets the first chance; if none exists or it returns false, the CTA
     * URL opens in a web dialog. Tracking and reporting run in both cases.
     */
    private fun onCtaClicked(tag: String) {
        var eventHandled = false
        FwSDK.getCtaClickHandler()?.let { handler ->
            eventHandled = handler.onCtaClick(
                tag,
                mVideo.callToActionUrl
            )
        }
        if (!eventHandled) {
            showActionDialog(mVideo, tag)
        }
        mVideo.callToActionType?.let {
            embedInstance?.reportVideoTrack(mVideo.id, it)
        }

        FwSDK.trackVisitorEvent(
            "engagement:click_cta",
            "embed_player", embedInstance, mVideo
        )

        playerView?.reportCtaClick()
    }

    private fun onShowEditUsername(show: Boolean) {
        // When the username dialog hides, focus returns to the chat input only if the chat is
        // shown.
        if (show) {
            editUsernameEditText?.requestFocus()
        } else {
            if (chatViewModel.show.value == true)
                chatInputEditText?.requestFocus()
        }
    }

    private fun onUsernameFocusChanged(view: View, focused: Boolean) {
        val controller = chatViewModel
        controller.setEditUsernameFocus(view.isFocused)
    }

    private fun onChatSent(sent: Boolean) {
        if (sent) {
            prepareVisitorEvents("livestream:send_chat")
        }
    }

    private fun setupUsernameInput() {
        editUsernameEditText?.onFocusChangeListener =
            View.OnFocusChangeListener { view, focused -> onUsernameFocusChanged(view, focused) }

        editUsernameEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                chatViewModel.setDialogUsernameText(editable?.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The animated value runs opposite to the alpha; once profileContainerView reaches exactly 0,
     * both views become INVISIBLE so they stop taking touches.
     */
    val fadeOutAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animator ->
        if (animator != null) {
            val alpha = animator.animatedValue as Float

            profileContainerView?.alpha = 1 - alpha
            revealContainer?.alpha = 1 - alpha

            if (profileContainerView?.alpha == 0f) {
                profileContainerView?.visibility = View.INVISIBLE
                revealContainer?.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupRevealAnimation(mVideo: Video) {
        if (mVideo.videoType == "frameless" ) {
            // Frameless videos only. lastAngel carries over between emissions. With lastAngel 0,
            // angle 30 sets lastAngel 10 and gives 100 − 20 = 80, so alpha 0.8. Angle −70 then
            // sets lastAngel −50, clamped to −50, giving alpha 0. Angles under 15 in size keep
            // alpha at 1.
            revealDisposable = NowPlayingDataModel.rotationaAngleFlowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { angel ->
                    var drainHeight = 100
                    if (abs(angel) >= 15) {
                        direction = if (angel < lastAngel) {
                            lastAngel = angel + 20
                            Direction.CLOCKWISE
                        } else {
                            lastAngel = angel - 20
                            Direction.ANTICLOCKWISE
                        }

                        val newAngel: Int = if (lastAngel > 0) {
                            min(lastAngel, 50)
                        } else {
                            max(lastAngel, -50)
                        }
                        when (direction) {
                            Direction.CLOCKWISE, Direction.ANTICLOCKWISE -> {
                                drainHeight = if (newAngel > 0) {
                                    100 - newAngel * 2
                                } else {
                                    newAngel * 2 + 100
                                }
                            }
                            else -> {}
                        }
                    }

                    // the further the device tilts, the more the overlay fades out
                    val alpha = drainHeight / 100f

                    captionView?.alpha = alpha
                    revealContainer?.alpha = alpha

                    shareView?.alpha = alpha
                }
        }
    }

    /**
     * Cross-fades light into colorful. The first time alpha passes 0.9, the CTA impression and the
     * video display are reported once.
     */
    val alphaAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { animator ->
        if (animator != null) {
            val alpha = animator.animatedValue as Float

            colorful?.alpha = alpha
            light?.alpha = 1 - alpha
            if (alpha > 0.9 && !ctaImpressionEventReported) {
                ctaImpressionEventReported = true
                prepareVisitorEvents("engagement:create_cta_impression")
                embedInstance?.reportVideoDisplayed(mVideo)
            }
        }
    }

    private fun updateVolumeState(mute: Boolean) {
        // The selected state means muted; onMuteClicked reads it to choose between the mute and
        // unmute events.
        volumeButton?.isSelected = mute
    }

    private fun updatePlayPauseState(isPlay: Boolean) {
        playPauseBtn?.isSelected = isPlay
    }

    private fun showTooltip(shouldShow: Boolean?) {
        // Records in the default shared preferences that the tooltip has been shown; the argument
        // does not change what is written.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean("has_displayed_tooltip", true).apply()
    }

    /**
     * Called when the product list closes: playback resumes and both listeners are detached so the
     * old dialog no longer reaches this fragment.
     */
    override fun onDismiss() {
        resumePlayback(mVideo)

        productListFragment?.setDialogDismissListener(null)
        productListFragment?.setVisitorEventListener(null)
    }

    override fun onEmojiClick() {
        // Null or true becomes false, and only false becomes true.
        chatViewModel.setShowEmoji(chatViewModel.showEmoji.value == false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // A video resolved from arguments replaces any video passed earlier through bindVideo.
        getVideoFromArguments()?.let {
            mVideo = it
        }

        // A placeholder video ensures the lateinit mVideo is set before initViewModels reads it.
        if (!::mVideo.isInitialized)
            mVideo = Video("0000", fileUrl = " ", encodedId = "0000", title = " ", thumbnailUrl = " ")

        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment returns the root and the
        // system attaches it.
        viewDataBinding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        rootView = viewDataBinding!!.root

        playbackViewModel.isMute.observe(viewLifecycleOwner, Observer(::updateVolumeState))

        // VideoPlayerProperties.firstLaunch is cleared here, so start-muted applies to the first
        // fragment created only.
        if (VideoPlayerProperties.launchPlayerWithMute && VideoPlayerProperties.firstLaunch) {
            VideoPlayerProperties.firstLaunch = false
            playbackViewModel.applyMute(requireContext(), true)
        }

        videoViewContainer = rootView?.findViewById(R.id.video_view_container)

        // Livestreams use the video-tools progress bar; other videos use the plain one.
        progressBar = if (livestreamId != null) {
            rootView?.findViewById<SeekBar>(R.id.video_tool_progress_bar)
        } else {
            rootView?.findViewById<SeekBar>(R.id.progress_bar)
        }

        playPauseBtn = rootView?.findViewById(R.id.playPauseBtn)

        livestreamId?.let {
            chatRecyclerView = rootView?.findViewById<RecyclerView>(R.id.recycler_view_chat)?.apply {
                // Reverse layout makes adapter position 0 sit at the bottom of the chat list.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                    reverseLayout = true
                }
                hasFixedSize()
            }
            editUsernameEditText = rootView?.findViewById(R.id.edit_name_dialog_edit_text)
        }

        return rootView
    }

    override fun onDestroy() {
        // A live stream gets a final ENDED so end_watch is sent if it was still playing.
        if (mVideo.videoType == "live_stream") {
            onPlayerStateChanged(PlayerState.ENDED)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Saves the current position into the VideoView, taking the IVS position while a live
        // player exists, before releasing it.
        ivsPlayerView?.player?.let { ivsPlayer ->
            playerView?.setProgress(ivsPlayer.position)
        } ?: playerView?.setProgress()

        playerView?.release()
        playerView = null
        productImageView?.let {
            Glide.with(this).clear(it)
        }
        // Cancelling parentJob's children stops coroutines started with launch on this fragment,
        // such as share URL generation; a recreated view can still launch.
        if (!parentJob.isCancelled) {
            parentJob.cancelChildren()
        }
        // The IVS player, the Glide request and the tilt subscription are also released with the
        // view.
        ivsPlayerView?.player?.release()
        revealDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Observers are removed so LiveData changes while paused cannot restart playback.
        if (mVideo.videoType == "live_stream") {
            livestreamViewModel.isLive.removeObserver(liveObserver)
            ivsPlayerView?.player?.pause()
        }
        videoViewModel.pause.removeObserver(pauseObserver)
        playerView?.pause()
        // Marks that the next onResume should restart from the beginning unless onStop clears it
        // first.
        resetPlayback = true
    }

    override fun onResume() {
        super.onResume()
        if (mVideo.videoType == "live_stream") {
            // Re-adding an observer redelivers the current LiveData value, so the live switch
            // reapplies on resume.
            livestreamViewModel.isLive.observe(viewLifecycleOwner, liveObserver)

            if (resetPlayback) {
                ivsPlayerView?.player?.seekTo(0)
            }
            onPlayerStateChanged(PlayerState.PLAYING)
            ivsPlayerView?.player?.play()
        }
        // A user pause survives resume; the VideoView restarts only if the user did not pause it.
        if (!userPausedPlayback) {
            if (resetPlayback) {
                playerView?.seekTo(0)
            }
            playerView?.play()
            if (mVideo.videoType == "live_stream") {
                if (mVideo.livestream?.status == LiveStreamStatus.REPLAY) {
                    onPlayerStateChanged(PlayerState.PLAYING)
                    onPlayerStateChanged(PlayerState.PLAYING)
                }
            }
        }
        // The pause observer receives the stored pause value on registration, which reapplies a
        // user pause.
        videoViewModel.pause.observe(viewLifecycleOwner, pauseObserver)
        resetPlayback = false
    }

    override fun onStop() {
        super.onStop()
        resetPlayback = false
    }

    /**
     * Binds the VideoView and subscribes to every view-model stream for the view's lifetime.
     * Livestreams also bind chat and pick a URL by status: a replay URL for REPLAY, the file on
     * repeat for IDLE, and no URL for other statuses, which the live observer handles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoViewModel.run {
            playerView?.bindVideo(mVideo, index, embedInstance)
            playerView?.setPlaybackStatusListener(videoPlaybackStatusListener)

            setupRevealAnimation(mVideo)

            playbackViewModel.run {

                isMute.observe(viewLifecycleOwner, Observer(::updateVolumeState))

                playPauseBtn?.visibility =
                    if (VideoPlayerProperties.enablePlayPauseControl && mVideo.videoType != "live_stream") View.VISIBLE else View.GONE

                playerView?.playStatusLiveData?.observe(viewLifecycleOwner, Observer<Boolean> { updatePlayPauseState(it) })

                setVideoType(mVideo.videoType)

                setTooltipAlreadyDisplayed(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_displayed_tooltip", false))
                displayToolTip.observe(viewLifecycleOwner, ::showTooltip)
            }

            videoViewModel.products.observe(viewLifecycleOwner, Observer(::setProductPin))

            if (mVideo.videoType == "live_stream") {
                mVideo.livestream?.let {
                    chatRecyclerView?.adapter = chatAdapter
                    observeChats(it)

                    when (it.status) {
                        LiveStreamStatus.REPLAY -> {
                            playerView?.setVideoUrl(it.replay?.url ?: "")
                        }
                        LiveStreamStatus.IDLE -> {
                            playerView?.setRepeat(true)
                            playerView?.setVideoUrl(mVideo.fileUrl ?: "")
                        }
                        else -> {

                        }
                    }
                }
                chatViewModel.chatSent.observe(viewLifecycleOwner, Observer { onChatSent(it) })
            } else {
                playerView?.setVideoUrl(mVideo.fileUrl ?: "")
            }
            shareEvent.observe(viewLifecycleOwner, Observer(::onShareEvent))
            ctaViewTag.observe(viewLifecycleOwner, Observer(::onCtaEvent))
        }


        setupProgressBarListener()

        livestreamId?.let {
            chatViewModel.showEditUsernameDialog.observe(viewLifecycleOwner, Observer { onShowEditUsername(it) })
            chatViewModel.show.observe(viewLifecycleOwner, Observer { updateChatInputHint(it) })

            setEmojiData()

            setupChatInput()
            setupUsernameInput()

            // While chat is disabled, each value keeps the player muted. The first true value
            // unmutes, makes the root clickable with an empty listener, moves to ACTIVE_PLAYING
            // and removes this observer.
            livestreamViewModel.chatEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(chatEnabled: Boolean) {
                    if (chatEnabled) {
                        rootView?.setOnClickListener { }
                        livestreamViewModel.chatEnabled.removeObserver(this)
                        onPlayerStateChanged(PlayerState.ACTIVE_PLAYING)
                    }

                    playbackViewModel.setMute(!chatEnabled, requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                }
            })

            livestreamViewModel.heartCount.observe(viewLifecycleOwner, Observer { onHeartCountChanged(it) })
            starView?.setOnClickListener { onStarClicked(it) }
            livestreamViewModel.pinnedMessageText.observe(viewLifecycleOwner, Observer { bindPinnedMessage(it) })
        }

        productViewModel.displayProductList.observe(viewLifecycleOwner, Observer(::onShowProductListEvent))
        productViewModel.displayProductDetail.observe(viewLifecycleOwner, Observer(::onProductSelected))

    }

    /**
     * Has side effects: it sets feedId and index from the arguments. It returns null with no
     * arguments or an empty or missing feed, and an index beyond the feed items throws.
     */
    private fun getVideoFromArguments(): Video? {
        return arguments?.let {
            feedId = it.getInt(ARG_FEED_ID)
            index = it.getInt(ARG_POSITION)

            val feed = FeedFactory.getFeed(feedId)

            if (feed?.feedItems?.isNotEmpty() == true) {
                return@let feed.feedItems[index]
            } else {
                return null
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun onClose(view: View) {
        // Leaving a stream that is still live signals the end and restores the previous mute
        // state.
        if (livestreamId != null && livestreamViewModel.isLive.value == true) {
            FireworkLiveStream.notifyStreamEnded()
            playbackViewModel.restoreMuteState(requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        }
        embedInstance?.setBackType("close")
        playerView?.pause()
        // A full down and up back key pair lets the activity handle closing as an ordinary back
        // press.
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }


    fun onMuteClicked(view: View) {
        playbackViewModel.toggleMute(requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        if (volumeButton?.isSelected == true) {
            prepareVisitorEvents("video_player:mute")
        } else {
            prepareVisitorEvents("video_player:unmute")
        }
    }

    /**
     * Only a video with a CTA URL opens the web dialog.
     */
    fun showActionDialog(video: Video, tag: String) {
        video.callToActionUrl?.let {
            showWebDialog(childFragmentManager, it)
        }
    }

    fun scheduleProgressUpdate(progress: Int) {
        // Posted so the duration text and seek bar update on the main thread.
        handler.post { updateVideoTime(progress) }
    }

    /**
     * Sets position, video and embed instance directly; onCreate keeps this video only when the
     * arguments resolve none.
     */
    fun bindVideo(video: Video, position: Int, embedInstance: EmbedInstance?) {
        this.index = position
        mVideo = video
        this.embedInstance = embedInstance
    }

}
