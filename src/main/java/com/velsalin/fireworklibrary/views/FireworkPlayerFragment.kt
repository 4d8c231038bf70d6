/*
 * Hosts a swipeable video player: a ViewPager backed by PlaybackAdapter shows videos from a feed,
 * with ads and auto-advance wired in. Two LiveData flags, one set by loadFeed and one set in
 * onViewCreated, feed a MediatorLiveData, and content only starts loading once both are true. Each
 * page change is posted 100 ms later to the private onPageSelected, which informs the embed
 * instance and fetches more videos through setLiveFeed when the user nears the loaded end. Pause
 * saves the playing position and resume replays it. onDestroy disposes both Rx subscriptions and
 * cancels the coroutine job.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.adapters.PlaybackAdapter
import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBinding
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoContentStatus

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt

class FireworkPlayerFragment : Fragment(), CoroutineScope {

    /**
     * Coroutines launched from this fragment run on the main thread and all stop together when
     * parentJob is cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob
    /**
     * Scoped to the activity, so it is the same instance that the data binding in onCreateView
     * receives.
     */
    private val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }
    /**
     * Set only once, by loadFeed. Until then every ad, navigation and analytics call on it is
     * skipped through the safe calls.
     */
    var embedInstance: EmbedInstance? = null
        private set
    /**
     * Holds lastRequestIndex as it was before the latest preload. The fetch handlers restore
     * lastRequestIndex from it after an error or feed end, so a later page selection can trigger
     * the fetch again.
     */
    var resetPosition: Int = 0
        private set

    var videoFeed: AbstractVideoFeed? = null
        private set
    private var feedId: Int = 0
    /**
     * Page to show once the adapter first receives videos; it is clamped to at least 0 before use.
     */
    var currentPos = 0
    /**
     * Written on pause and replayed on resume, then set to -1.
     */
    private var lastPlayingPosition: Int = 0
    /**
     * Time in milliseconds of the last handled tap; taps within 1000 ms of it are ignored.
     */
    private var lastSingleTap = Long.MIN_VALUE
    private var lastRequestIndex: Int = 0
    /**
     * Int.MIN_VALUE means no page has been selected yet, so the first selection is reported as
     * "first" rather than next or previous.
     */
    var lastPosition = Int.MIN_VALUE
    /**
     * Used to delay page-selection handling; onDestroy removes all of its pending callbacks.
     */
    val handler = Handler(Looper.getMainLooper())

    private var enablePreroll: Boolean = false

    private var disposable: Disposable? = null
    private var autoPlayDisposable: Disposable? = null

    private var enableShare: Boolean = true

    private var viewPager: FireworkViewPager? = null
    private var tooltipConstraintLayout: ConstraintLayout? = null
    private var gestureDetector: GestureDetector? = null
    private var rootView: View? = null
    private var errorView: TextView? = null

    private val initializedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val inflatedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var destroySession: Boolean = true
    private val parentJob = Job()
    private val mediatorLiveData = MediatorLiveData<Boolean>()

    /**
     * Both sources are registered at construction, before onAttach starts observing the mediator.
     */
    init {
        mediatorLiveData.addSource(initializedLiveData, ::onInitializedChanged)
        mediatorLiveData.addSource(inflatedLiveData, ::onInflatedChanged)
    }

    /**
     * Last non-null values of the two flags; the mediator emits their conjunction.
     */
    private var initialized: Boolean = false
    private var inflated: Boolean = false

    /**
     * Uses childFragmentManager, so its pages belong to this fragment's child fragment manager.
     */
    val adapter: PlaybackAdapter by lazy {
        PlaybackAdapter(childFragmentManager)
    }

    /**
     * Runs the fetch in a main-thread coroutine, so callers in onPageSelected finish their own
     * assignments before the body runs. Any result other than FeedResult.Feed leaves currentFeed
     * null and the adapter untouched.
     */
    private fun setLiveFeed() {

        launch(FwSDK.nabooExceptionHandler) {

            var currentFeed: List<Video>? = null

            videoFeed?.fetchPage(2)?.let { feedResult ->
                when (feedResult) {
                    is FeedResult.Feed -> {
                        playbackViewModel.setFeedSize(feedResult.feed.size)
                        currentFeed = feedResult.feed
                    }
                    is FeedResult.Error -> {
                        // The reported count is the number of videos already in the adapter, not a
                        // count from the failed fetch.
                        FwSDK.notifyVideoContentStatus(
                            VideoContentStatus.LoadingContentFailed,
                            adapter.videoList.size.toString()
                        )
                        setLastRequestIndex(resetPosition)
                    }
                    is FeedResult.FeedOver -> {
                        adapter.feedOver = true
                        setLastRequestIndex(resetPosition)
                        playbackViewModel.setFeedOver(true)
                    }
                    else -> {
                        setLastRequestIndex(resetPosition)
                    }
                }
            }

            // A non-empty adapter has its whole list replaced by a copy of the fetched list. An
            // empty adapter is filled and moved to currentPos. ViewPager reports no page change
            // when its item stays 0, so position 0 is selected by hand.
            currentFeed?.let {
                if (adapter.videoList.size > 0) {
                    adapter.videoList = ArrayList(it)
                    FwSDK.notifyVideoContentStatus(
                        VideoContentStatus.ContentLoaded,
                        adapter.videoList.size.toString()
                    )

                    adapter.notifyDataSetChanged()
                } else {
                    // adding feed items to main thread
                    adapter.addVideos(it)
                    currentPos = max(0, currentPos)
                    viewPager?.setCurrentItem(currentPos, false)
                    if (currentPos == 0) {
                        onPageSelected(currentPos)
                    }
                }
            }
        }
    }

    /**
     * Disposes the previous subscription first, so repeated true emissions from the mediator never
     * stack ad handlers. Ads arrive on the main thread.
     */
    private fun subscribeToAds() {
        disposable?.dispose()
        disposable = embedInstance?.getAdObservable()
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe {
                handleAdModel(it)
            }
    }

    /**
     * For video ads the ad shown is FwSDK.videoAd, not the emitted model. When dedupeDirectAds is
     * false or the config is null, the ad is shown every time. When it is true, an ad whose id is
     * in the played list is skipped and the ad request flag is reset. Any other ad type goes to
     * setCurrentAd.
     */
    private fun handleAdModel(it: AdModel) {
        if (it.adType == AdType.VIDEO_AD) {
            val videoAdModel = FwSDK.videoAd
            videoAdModel?.let { ad ->
                val shouldThrottleAds = embedInstance?.getAdConfig()?.dedupeDirectAds != true
                val adAlreadyPlayed = embedInstance?.getPlayedAds()?.contains(ad.id) == true
                if (shouldThrottleAds) {
                    adapter.showVideoAd(ad)
                } else {
                    if (!adAlreadyPlayed) {
                        adapter.showVideoAd(ad)
                    } else {
                        embedInstance?.setAdRequested(false)
                    }
                }
            }
        } else {
            adapter.setCurrentAd(it)
        }
    }

    /**
     * Does nothing unless autoPlayOnComplete is set. Each emission is the position whose playback
     * completed. The pager advances only if that position is still the current page, so a
     * completion reported for a page already swiped away moves nothing.
     */
    private fun startAutoPlay() {
        if (VideoPlayerProperties.autoPlayOnComplete) {
            val autoAdvanceFlowable = NowPlayingDataModel
                .playbackCompletedFlowable
                .subscribeOn(Schedulers.io())
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

            autoPlayDisposable = autoAdvanceFlowable?.subscribe { positionNeedsToBeAdvanced ->
                if (activity?.isDestroyed != false || activity?.isFinishing != false) return@subscribe

                if ((viewPager?.currentItem ?: 0) == positionNeedsToBeAdvanced) {
                    // The view model learns the new index before the pager animates to it.
                    playbackViewModel.setCurrentIndex((viewPager?.currentItem ?: 0) + 1)
                    viewPager?.apply {
                        setCurrentItem(currentItem + 1, true)
                    }
                }
            }
        }
    }

    /**
     * Splits the screen into a left third for going back and the rest for going forward. With a
     * 1080 px wide display, prevArea is 360: a tap at x=400 moves to the next page and one at
     * x=200 to the previous. Without a context the split falls back to 500 px. Setting
     * lastSingleTap here means taps during the first second are ignored.
     */
    private fun setupGestureDetector() {
        val prevArea = context?.resources?.displayMetrics?.widthPixels?.div(3) ?: 500
        lastSingleTap = System.currentTimeMillis()
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {

                    if (System.currentTimeMillis() - lastSingleTap < 1000) {
                        return false
                    }
                    // The elvis operator never applies, so this is true only when the tooltip is
                    // visible. In that case a tap just hides it and does not change the page.
                    val isLayoutShown: Boolean? = tooltipConstraintLayout?.visibility == View.VISIBLE ?: false
                    when (isLayoutShown) {
                        true -> tooltipConstraintLayout?.visibility = View.GONE
                        else -> {
                            e?.apply {
                                val x = e.x
                                embedInstance?.playbackTrigger = "clickplay"
                                if (x.roundToInt() > prevArea) {
                                    viewPager?.setCurrentItem((viewPager?.currentItem ?: 0) + 1, true)
                                } else {
                                    // On page 0 this asks for item -1, which ViewPager clamps to
                                    // 0.
                                    viewPager?.setCurrentItem(viewPager?.currentItem?.minus(1) ?: 0, true)
                                }
                                lastSingleTap = System.currentTimeMillis()
                            }
                        }
                    }
                    return false
                }
            })
    }

    /**
     * Fetches again once the user is more than two pages past the last request, or reaches the
     * last loaded video. For example, with lastRequestIndex 0, index 3 gives 3 - 0 = 3 > 2, which
     * is true. Index 2 is true only if it is the last item.
     */
    private fun shouldPreload(index: Int, lastRequestIndex: Int, adapter: PlaybackAdapter): Boolean {
        return index - lastRequestIndex > 2 || index == adapter.videoList.size - 1
    }

    fun setEnablePreroll(enable: Boolean) {
        this.enablePreroll = enable
    }

    /**
     * Runs on every flag change, so observers can receive false before the final true.
     */
    private fun updateMediatorValue() {
        mediatorLiveData.value = initialized && inflated
    }

    private fun onInitializedChanged(status: Boolean?) {
        status?.let {
            initialized = it
            updateMediatorValue()
        }
    }

    private fun onInflatedChanged(status: Boolean?) {
        status?.let {
            inflated = it
            updateMediatorValue()
        }
    }

    fun setLastRequestIndex(index: Int) {
        lastRequestIndex = index
    }

    /**
     * A negative position only stops the video tracker; saveLastPlayingPosition uses -1 for this.
     */
    private fun onPageSelected(position: Int) {
        if (position < 0) {
            FwSDK.videoTracker.stop()
            return
        }
        adapter.currentVideo = position

        embedInstance?.onVideoChanged(position, adapter.videoList[position])

        if (shouldPreload(position, lastRequestIndex, adapter)) {
            // setLiveFeed dispatches its body later, so resetPosition captures the old
            // lastRequestIndex before it is moved to this position. The error and feed-over paths
            // restore that old value.
            setLiveFeed()
            resetPosition = lastRequestIndex
            setLastRequestIndex(position)
        }
    }

    /**
     * Calling this marks the session as kept, so onDestroy skips onIndexChanged. The embed
     * instance is set up only on the first call; later calls only replace the feed and its size.
     */
    fun loadFeed(feedId: Int, playlistId: Int?) {
        destroySession = false
        this.feedId = feedId
        this.videoFeed = FeedFactory.getFeed(feedId)
        playbackViewModel.setFeedSize(this.videoFeed?.size ?: 0)
        if(embedInstance == null) {
            val embedInst = FwSDK.getOrCreateEmbedInstance(feedId, playlistId)
            // With a playlistId of 0 or more, FeedFactory must have returned a PlaylistVideoFeed,
            // or these casts throw.
            if(playlistId != null && playlistId > -1){
                embedInst?.updateFeedCtxType(FeedType.PLAYLIST_GROUP.getFeedType())
                embedInst?.playlistId = (videoFeed as PlaylistVideoFeed).playlistId
                embedInst?.channelId = (videoFeed as PlaylistVideoFeed).channelId
            }
            adapter.embedInstance = embedInst
            adapter.feedId = feedId
            enablePreroll = adapter.applyPreroll(currentPos)
            errorView?.visibility = View.GONE
            // Satisfies one half of the mediator condition; the other half is set in
            // onViewCreated.
            initializedLiveData.value = true
            startAutoPlay()
            //for resetting adcount everytime feed is loaded
            embedInst?.setVideoPlayed(0)
            embedInst?.setVideoCountSinceAdPlayed(0)
            embedInstance = embedInst
        }

        // The Google Mobile Ads SDK is initialized only if the app manifest declares the AdMob
        // application ID meta-data.
        context?.let { ctx ->
            val ai: ApplicationInfo = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA);
            val value = ai.metaData?.get("com.google.android.gms.ads.APPLICATION_ID");

            if (value != null) {
                com.google.android.gms.ads.MobileAds.initialize(ctx)
            }
        }
    }

    /**
     * Reattaches the adapter that onDestroyView removed. With no videos loaded it returns without
     * replaying the saved position.
     */
    fun restoreAdapter() {
        viewPager?.apply {
            if (adapter == null) {
                adapter = this@FireworkPlayerFragment.adapter
            }
        }
        if (adapter.videoList.size <= 0) {
            return
        }
        onPageSelected(lastPlayingPosition)
        lastPlayingPosition = -1
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A device type of 1 locks the activity to landscape; any other value locks it to
        // portrait.
        if (FwSDK.getDeviceType() == 1) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The mediator is observed with the fragment's own lifecycle, so its values are delivered only
     * while the fragment is started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mediatorLiveData.observe(this, ::onMediatorChanged)
    }

    /**
     * When true, ads are subscribed first. An empty or null feed is fetched through setLiveFeed.
     * Items the feed already holds are added only to an empty adapter, and the page is set after a
     * 48 ms delay in a coroutine.
     */
    private fun onMediatorChanged(status: Boolean?) {
        status?.let {
            if (it) {
                subscribeToAds()
                val currentFeed = videoFeed?.feedItems
                if (currentFeed.isNullOrEmpty()) {
                    setLiveFeed()
                } else {
                    // adding feed items to main thread
                    if (adapter.videoList.isEmpty()) {
                        adapter.addVideos(currentFeed)
                    }
                    currentPos = max(0, currentPos)
                    launch {
                        delay(48L);
                        viewPager?.setCurrentItem(currentPos, false)
                        if (currentPos == 0) {
                            onPageSelected(currentPos)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means the framework does not restore this fragment's saved state.
        super.onCreate(null)
        setRetainInstance(false);

        var startPosition: Int? =
            savedInstanceState?.getInt("feed_id", this@FireworkPlayerFragment.feedId)
        startPosition = startPosition ?: this@FireworkPlayerFragment.feedId
        arguments?.getInt("feed_id", startPosition)
        // getColor with a theme argument exists from API 23; older versions use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= 23) {
            activity?.window?.
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.fw_background_gray, null)))
        } else {
            activity?.window?.
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.fw_background_gray)))
        }

        // Finishes the hosting activity whenever the shared view model signals closePlayer as
        // true.
        val closePlayerObserver = Observer<Boolean> {
            if(it)
                requireActivity().finish()
        }

        playbackViewModel.closePlayer.observe(this, closePlayerObserver)

    }

    /**
     * Caches the error view, pager and tooltip from the inflated layout. It then binds the
     * activity-scoped view model with this fragment as lifecycle owner.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding: FwFragmentFireworkPlayerBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fw_fragment_firework_player,
                container,
                false
            )
        rootView = binding.getRoot()

        rootView?.apply {
            errorView = this.findViewById(R.id.error_view)
            viewPager = this.findViewById(R.id.view_pager)
            tooltipConstraintLayout = this.findViewById(R.id.tooltipLayout)
        }

        binding.setPlaybackViewModel(ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java))
        binding.setLifecycleOwner(this)
        binding.executePendingBindings()

        return rootView
    }

    /**
     * destroySession is still true only if loadFeed was never called. Disposing both subscriptions
     * and cancelling parentJob stops auto-advance, ad delivery and pending fetches.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (destroySession) {
            embedInstance?.onIndexChanged(feedId)
        }
        autoPlayDisposable?.dispose()
        disposable?.dispose()

        if (!parentJob.isCancelled) {
            parentJob.cancel()
        }
        super.onDestroy()
    }

    /**
     * Detaching the adapter here is why restoreAdapter reattaches it. Clearing the played-ads list
     * resets ad deduplication for the next view.
     */
    override fun onDestroyView() {
        errorView = null
        rootView = null
        viewPager?.setOnTouchListener(null)
        viewPager?.adapter = null
        adapter.clearAds()
        embedInstance?.getPlayedAds()?.clear()
        FireworkAdsManager.interactionListener = null
        super.onDestroyView()
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FireworkFeed)
        typedArray.recycle()
    }

    /**
     * Saving on pause also stops the video tracker through onPageSelected(-1).
     */
    override fun onPause() {
        super.onPause()
        saveLastPlayingPosition()
    }

    override fun onResume() {
        super.onResume()
        restoreAdapter()
    }

    /**
     * The feed id is stored under "feed_id", the key onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_position", adapter.currentVideo)
        outState.putInt("feed_id", feedId)
    }

    /**
     * isSaveEnabled is false, so the pager does not restore its own page; the page comes from
     * currentPos and lastPlayingPosition. With an offscreenPageLimit of 1, one page on each side
     * stays alive.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager?.apply {
            setPagingEnabled(true)
            isSaveEnabled = false
            offscreenPageLimit = 1
            adapter = this@FireworkPlayerFragment.adapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Direction comes from comparing with the previous page, and analytics are
                    // reported for the page being left. Only forward moves and the first selection
                    // count as a played video.
                    if (lastPosition != Int.MIN_VALUE) {
                        if (position > lastPosition) {
                            embedInstance?.setNav("next")
                            sendAnalyticsEvent("video_player:next_video", lastPosition)
                            embedInstance?.incrementVideoPlayed()
                        } else {
                            embedInstance?.setNav("prev")
                            sendAnalyticsEvent("video_player:previous_video", lastPosition)
                        }
                    } else {
                        embedInstance?.incrementVideoPlayed()
                        embedInstance?.setNav("first")
                    }

                    embedInstance?.playbackTrigger = "swipeplay"

                    lastPosition = position
                    embedInstance?.setCurrentIndex(position)
                    // The fragment's own handling is posted 100 ms later on the main handler,
                    // which onDestroy clears.
                    handler.postDelayed({ this@FireworkPlayerFragment.onPageSelected(position) }, 100)
                }
            })
        }
        // Completes the second half of the mediator condition once the pager is configured.
        inflatedLiveData.value = true

        setupGestureDetector()

        // Taps go to the gesture detector, but returning false lets the ViewPager still receive
        // the events for swiping.
        viewPager?.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            return@setOnTouchListener false
        }

        // Observed with viewLifecycleOwner so it stops when the view is destroyed.
        val swipeEnabledObserver = Observer<Boolean> {
            viewPager?.swipeEnabled = it
        }

        playbackViewModel.swipeEnabled.observe(viewLifecycleOwner, swipeEnabledObserver)
    }

    fun sendDismissEvent(){
        sendAnalyticsEvent("video_player:dismiss", adapter.currentVideo)
    }

    /**
     * Sends nothing for a negative or out-of-range index. A dismiss event records "back" when
     * getBackType is null or empty and "click_x" otherwise, and it clears playUid.
     */
    private fun sendAnalyticsEvent(event: String, currentVideo: Int) {
        if(currentVideo >= 0 && adapter.videoList.count() > currentVideo) {
            val `object` = JSONObject()
            `object`.put("_video_id", adapter.videoList[currentVideo].id ?: "")
            `object`.put("variant", adapter.videoList[currentVideo].variant ?: "")
            `object`.put("oauth_app_uid", FwSDK.clientId)
            `object`.put("app_context_type", "embed_player")
            `object`.put("context", embedInstance?.feedCtxType)
            if (event == "video_player:dismiss") {
                if (embedInstance?.getBackType().isNullOrEmpty()) {
                    `object`.put("dismiss_action", "back")
                } else {
                    `object`.put("dismiss_action", "click_x")
                }
                embedInstance?.playUid = ""
            }
            FwSDK.reportVisitorEvent(
                event,
                embedInstance,
                `object`
            )
        }
    }

    /**
     * Stores the current video, then passes -1 to onPageSelected so only the video tracker is
     * stopped.
     */
    fun saveLastPlayingPosition() {
        lastPlayingPosition = adapter.currentVideo
        onPageSelected(-1)
    }
}
