/*
 * Shows an ad on a pager page next to a video, using the values passed to configure. configure
 * must run before the view is created, because the lazy adapter reads those values once. With
 * direction 0, reaching page 1 locks swiping and announces the video as now playing. Now-playing
 * events then swap the video's id for the ad video's id, reset the ad counter and shrink the pager
 * to one page. Taps on the left third of the screen step back, other taps step forward, and a
 * completed rewarded ad also advances the pager.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.AdPagerAdapter
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.json.JSONObject

class AdContainerFragment: Fragment(), CoroutineScope, ImaViewFragment.SkipImaListener {
    private val parentJob = Job()
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so observePlayingPosition can tell whether a live rewarded-ad
     * subscription already exists.
     */
    private var rewardedDisposable: Disposable? = null
    var viewPager: FireworkViewPager? = null
        private set
    var video: Video? = null
        private set
    var embedInstance: EmbedInstance? = null
        private set
    var currentAd: AdModel? = null
        private set
    var adVideo: Video? = null
        private set
    var videoPos: Int = 0
        private set
    /**
     * A value of 1 opens the pager on page 1; 0 starts on page 0 and turns on the page-1 and
     * now-playing handling below.
     */
    var direction: Int = 0
        private set
    private val handler = Handler(Looper.getMainLooper())
    private var nowPlayingDataModel: NowPlayingDataModel? = null
    /**
     * Becomes true after the first matching now-playing event in direction 0, so the next event
     * can tell the ad's start from its end.
     */
    var displayed: Boolean = false
    /**
     * Holds the video's real id while its encodedId temporarily carries the ad video's id.
     */
    var nextVideoEncodedId: String? = null
    private var rootView: View? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Coroutines started from this fragment run on the main thread under parentJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * Computed on first access and then fixed; if video is still null at that point, the adapter
     * stays null.
     */
    val adapter: AdPagerAdapter? by lazy {
        video?.let {
            AdPagerAdapter(
                this@AdContainerFragment,
                this@AdContainerFragment,
                videoPos,
                it,
                embedInstance,
                currentAd,
                adVideo,
                childFragmentManager
            )
        }
    }

    fun disableSwipe() {
        viewPager?.swipeEnabled = false
    }

    fun configure(direction: Int, videoPos: Int, video: Video, embedInstance: EmbedInstance?, currentAd: AdModel?, adVideo: Video?) {
        this.direction = direction
        this.videoPos = videoPos
        this.video = video
        this.embedInstance = embedInstance
        this.currentAd = currentAd
        this.adVideo = adVideo
    }

    /**
     * Jumps to page 1, the page after the ad.
     */
    override fun onSkip() {
        viewPager?.setCurrentItem(1, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fw_fragment_ad_container, container, false)
        return rootView
    }

    override fun onDestroy() {
        nowPlayingDataModel = null
        // Drops pending posts on this fragment's own handler; the 50 ms post in onPageSelected
        // uses the pager's handler instead.
        handler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewPager?.adapter = null
        disposables.clear()
        viewPager = null
        rootView = null
        viewPager?.setOnTouchListener(null)
        super.onDestroyView()
    }

    private fun observePlayingPosition() {
        // Only a non-null, undisposed subscription returns early; a null or disposed one leads to
        // a new subscription.
        if (rewardedDisposable?.isDisposed == false) return
        rewardedDisposable = nowPlayingDataModel?.rewardedAdCompletedObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                advanceToNextPage(this, it)
            }?.also { disposables.add(it) }
    }

    private fun advanceToNextPage(fragment: AdContainerFragment, integer: Int?) {
        // A null activity makes both checks differ from false, so a detached fragment returns here
        // too.
        if (fragment.activity?.isDestroyed != false || fragment.activity?.isFinishing != false) {
            return
        }
        fragment.viewPager?.setCurrentItem(1, true)
    }

    private fun initGesture() {
        // One third of the screen width in pixels, or 500 when there is no context; a 1080 px
        // screen gives 360.
        val screenWidth = context?.resources?.displayMetrics?.widthPixels?.div(3) ?: 500
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // Taps past the first third of the width go forward, others go back
                e?.let {
                    // With a 360 px threshold, a tap at x = 400 moves forward and a tap at x = 300
                    // moves back.
                    if (it.x.roundToInt() > screenWidth) {
                        viewPager?.setCurrentItem((viewPager?.currentItem ?: 0) + 1, true)
                    } else {
                        viewPager?.setCurrentItem((viewPager?.currentItem?.minus(1) ?: 0), true)
                    }
                }
                return false
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = rootView?.findViewById(R.id.ad_view_pager)
        nowPlayingDataModel = FwSDK.nowPlayingDataModel
        // Keeps the neighbouring page built, so the ad and the video page both stay alive.
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = adapter
        viewPager?.adapter?.notifyDataSetChanged()
        if (direction == 1) {
            viewPager?.currentItem = 1
        }
        viewPager?.let { pager ->
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Only a forward pass onto page 1 counts; after a 50 ms delay the video's id,
                    // or an empty string, is emitted as now playing.
                    if (direction == 0 && position == 1) {
                        pager.swipeEnabled = false
                        pager.handler.postDelayed({
                            FwSDK.nowPlayingDataModel.emitNowPlayingId(video?.encodedId ?: "")
                        }, 50)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        // Added to disposables so that both onDestroyView and onDestroy clear it.
        FwSDK.nowPlayingDataModel.nowPlayingFlowable
            .subscribe { handleNativeAdEvent(this, it) }
            .let { disposables.add(it) }
        initGesture()
        viewPager?.setOnTouchListener { _, event ->  handleTouch(this, event) }
    }

    private fun handleNativeAdEvent(fragment: AdContainerFragment, event: Event<String>) {
        // In direction 0 the first matching event for a video ad saves the real id, renames the
        // video to the ad's id, emits that id and records the ad as played. Because the video now
        // carries the ad's id, the ad's own event matches next while displayed is true, which
        // restores the real id and resets the count.
        if (event.data == fragment.video?.encodedId) {
            if (direction == 0) {
                if ((currentAd?.adType == AdType.VIDEO_AD) && !displayed) {
                    nextVideoEncodedId = video?.encodedId
                    video?.encodedId = adVideo?.encodedId ?: video?.encodedId ?: ""
                    FwSDK.nowPlayingDataModel.emitNowPlayingId(adVideo?.encodedId ?: "")
                    adVideo?.encodedId?.let {
                        embedInstance?.getPlayedAds()?.add(it)
                    }
                } else if (currentAd?.adType == AdType.VIDEO_AD && displayed) {
                    video?.encodedId = nextVideoEncodedId ?: ""
                    embedInstance?.setVideoCountSinceAdPlayed(0)
                } else if (!displayed && (currentAd?.adType == AdType.NATIVE_AD || currentAd?.adType == AdType.REWARDED_AD)) {
                    embedInstance?.setVideoCountSinceAdPlayed(0)
                }
                displayed = true
            }
        } else {
            if (displayed && direction == 0) {
                adapter?.pages = 1
                adapter?.notifyDataSetChanged()
                viewPager?.setOnTouchListener(null)
            }
        }
        // Subscribes to rewarded completion at most once while the subscription is live, so the
        // pager advances when the reward finishes.
        if (currentAd?.adType == AdType.REWARDED_AD) {
            observePlayingPosition()
        }

        // Sent on every now-playing event, with the current video id or "unknown".
        val jsonObject = JSONObject()
        jsonObject.put("app_context_type", "embed_player")
        jsonObject.put("context", embedInstance?.feedCtxType)
        jsonObject.put("before_video", video?.encodedId ?: "unknown")
        FwSDK.reportVisitorEvent("ad:admob_native_displayed", embedInstance, jsonObject)
    }

    private fun handleTouch(fragment: AdContainerFragment, motionEvent: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(motionEvent)
        // Always returns false, so the pager still gets every touch for swiping after the tap
        // detector sees it.
        return false
    }
}
