/*
 * Holds the per-feed state of an embedded video feed and sends its analytics and ad requests. A
 * feed view hands it a feed through setVideoFeed or applyPlaylistGroupFeed. That sets the channel
 * and playlist ids, looks up a channel- or playlist-level ad config in a coroutine, and reports
 * the embed instance unless a parent instance found through parentFeedId supplies the id. The
 * player then calls incrementVideoPlayed, onVideoChanged and the report methods.
 * incrementVideoPlayed drives the interstitial check, which walks an ad tag list in getAndQueueAd
 * and pushes any loaded AdModel to subscribers of adObservable. Each report builds its JSON body
 * from feedCtxType, the ids and device fields, so those must be set before reporting for the body
 * to carry them.
 */
package com.velsalin.fireworklibrary

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.PlaylistItem
import com.velsalin.fireworklibrary.models.Poster
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.AbstractFeed
import com.velsalin.fireworklibrary.views.AbstractVideoFeed
import com.velsalin.fireworklibrary.views.ChannelVideoFeed
import com.velsalin.fireworklibrary.views.DiscoverVideoFeed
import com.velsalin.fireworklibrary.views.PlaylistGroupFeed
import com.velsalin.fireworklibrary.views.PlaylistVideoFeed
import com.velsalin.fireworklibrary.views.loadCustomShareUrl
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Runs its coroutines on the main dispatcher under a SupervisorJob, so one failed launched job
 * does not cancel the others; parentFeedId, when set, names another feed whose instance this one
 * takes its embed instance id from.
 */
class EmbedInstance(internal val feedId: Int, private val fireworkWebService: FireworkWebService, private val parentFeedId: Int?) : CoroutineScope {
    /**
     * Built on each read from Dispatchers.Main and parentJob; as a getter it is not evaluated
     * during construction, so parentJob being declared further down does no harm.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    internal var playlistId: String?=null
    internal var playlistGroupId: String?=null
    internal var channelId : String? =null
    /**
     * A fresh random id per instance; updateFeedCtxType may replace it with the parent instance's
     * id.
     */
    internal var embedInstanceId: String = generateEmbedInstanceId()
    /**
     * Holds the string of a FeedType; the report bodies add channel_id for "channel", add
     * channel_id plus playlist_id for "playlist", and add nothing for other values.
     */
    internal var feedCtxType: String = FeedType.DISCOVER.getFeedType()
    private val parentJob = SupervisorJob()
    private var parentEmbedInstance: EmbedInstance? = null
    internal var videoCountSinceAdPlayed = 0

    internal fun reportEmbedInstanceId(embedId: String) {
        val embedInstanceJson = JSONObject()
        embedInstanceJson.put("app_context_type", "embed_grid")
        embedInstanceJson.put("context", feedCtxType)
        embedInstanceJson.put("oauth_app_uid", FwSDK.getClientId())
        embedInstanceJson.put("embed_instance_id", embedId)
        embedInstanceJson.put("locale", Util.locale())
        embedInstanceJson.put("product", Util.product())
        embedInstanceJson.put("product_version", Util.productVersion())
        embedInstanceJson.put("country", Util.country())
        embedInstanceJson.put("os", Util.osName())
        embedInstanceJson.put("os_version", Build.VERSION.RELEASE)
        embedInstanceJson.put("platform", Util.platform())
        embedInstanceJson.put("track_version", Util.trackVersion())
        // presentationType and the ids may be null, and JSONObject.put with a null value removes
        // the key, so such fields are then left out of the body.
        embedInstanceJson.put("mode", presentationType)
        when(feedCtxType){
            "channel" -> embedInstanceJson.put("channel_id", channelId)
            "playlist" -> {
                embedInstanceJson.put("channel_id", channelId)
                embedInstanceJson.put("playlist_id",playlistId)
            }
        }

        val body = embedInstanceJson.toString()
        // Enqueued, so the post runs asynchronously and both its response and any failure are
        // ignored; the visitor event below is tracked without waiting for it.
        fireworkWebService.postEmbedInstances(body, FwSDK.getHeaders()).enqueue(object :
            Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
        FwSDK.trackVisitorEvent("feed:create_embed_instance", "embed_grid", this)
    }


    /**
     * Channel and playlist configs are fetched in a coroutine on the main dispatcher, so adConfig
     * changes only after the suspend call returns, and until then getAdConfig returns the previous
     * value or the app config. An empty id leaves adConfig unchanged, and any other feed type
     * clears it at once.
     */
    private fun checkAdConfigForFeed(it: AbstractVideoFeed) {
        if (it is ChannelVideoFeed) {
            launch(FwSDK.getNabooExceptionHandler()) {
                val channelId =it.channelId
                if (channelId.isNotEmpty())
                    adConfig = AdConfigFactory.getAdConfigForChannel(channelId)
            }
        } else if (it is PlaylistVideoFeed) {
            launch(FwSDK.getNabooExceptionHandler()) {
                val playlistId =it.playlistId
                if (playlistId.isNotEmpty())
                    adConfig = AdConfigFactory.getAdConfigForPlaylist(playlistId)
            }
        } else {
            adConfig = null
        }
    }

    internal var adConfig: AdConfig? = null
    /**
     * Falls back to the app-wide config whenever no feed-level config is set.
     */
    fun getAdConfig() : AdConfig? = adConfig ?: FwSDK.getAdConfigApp()

    /**
     * Total videos played in this instance; compared with each ad's initialOffset.
     */
    internal var videoPlayed=0
    /**
     * Set once an interstitial request starts; it blocks further requests until the count is set
     * back to 1 or every ad tag has failed.
     */
    private var adRequested = false
    private var currentIndex: Int = 0
    /**
     * Requests an interstitial the first time videoPlayed equals initialOffset, and later whenever
     * videoPlayed is past the offset and count has reached adVideoInterval, both only while no
     * request is open. With offset 2 and interval 3, starting from zero: play 1 does nothing, play
     * 2 requests, play 3 is blocked because adRequested is still true; after the count is set back
     * to 1 the flag clears and a request fires when the count reaches 3.
     */
    private fun checkInterstitialAd(count: Int) {
        getAdConfig()?.let {
            if (it.ads.containsKey("interstitial")) {
                it.ads["interstitial"]?.let { interstitialAd ->
                    if (getVideoPlayed() == interstitialAd.initialOffset && !isAdRequested()) {
                        // Starts at tag index 0; getAndQueueAd moves down the list on each
                        // failure.
                        getAndQueueAd(
                            interstitialAd.id,
                            interstitialAd.adTags,
                            0
                        )
                        setAdRequested(true)
                    } else {
                        if (getVideoPlayed() > interstitialAd.initialOffset && count >= interstitialAd.adVideoInterval && !isAdRequested()) {
                            getAndQueueAd(
                                interstitialAd.id,
                                interstitialAd.adTags,
                                0
                            )
                            setAdRequested(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * The 32 hex characters of the UUID encode to 44 Base64 characters plus a line break, so
     * cutting to 25 never runs past the end and also drops the break; lowercasing happens after
     * encoding.
     */
    private fun generateEmbedInstanceId(): String {
        val uuid = UUID.randomUUID().toString().replace("-", "")
        val encodedString = Base64.encodeToString(uuid.toByteArray(), Base64.DEFAULT)
        val embedId = encodedString.substring(0, 25)
        return embedId.lowercase()
    }

    /**
     * Videos since the last banner; it starts at Int.MAX_VALUE, so the first check at or past
     * initialOffset already meets any interval, and getDisplayAdTag never raises it past that
     * value.
     */
    private var sinceBannerDisplayed: Int = Int.MAX_VALUE
    /**
     * getPlayedAds returns this same set, so changes made by callers land here.
     */
    internal val playedAds = hashSetOf<String>()
    private var nav = "pop"
    internal var playbackTrigger = "launchplay"
    /** Set by the IMA ad view when its ad video comes up in the feed (0: its ad is loading). */
    internal var imaState: Int = 0
    /**
     * Null until adObservable gets its first subscriber; every onNext call goes through ?., so ads
     * produced before that are dropped.
     */
    private var adEmitter: FlowableEmitter<AdModel>? = null
    internal var backType: String = ""
    internal var presentationType: String? = "horizontal"
    /**
     * Reused across reportVideosDisplayed calls; its context fields are filled only once.
     */
    private val jsonObject = JSONObject()
    internal var playUid = ""
    internal val videoFeed = ArrayList<Video>()
    private val videosMap = HashSet<String>()
    /**
     * A lazily built hot stream: autoConnect subscribes upstream on the first subscriber, which
     * makes Flowable.create hand its emitter to setAdEmitter, and later subscribers share that one
     * emitter. LATEST keeps only the newest ad when a subscriber falls behind.
     */
    internal val adObservable: Flowable<AdModel> by lazy {
        Flowable.create<AdModel>(
            { setAdEmitter(it) },
            BackpressureStrategy.LATEST
        )
            .publish()
            .autoConnect()
            .share()
    }

    /**
     * Starts false; observers get it through getIsAuthorized.
     */
    internal val isAuthorized = MutableLiveData<Boolean>(false)

    /**
     * Reports a view of encodedId, counting an autoplayed video as a grid view and any other as a
     * player view; the post is enqueued and its outcome ignored.
     */
    fun markVideoViewed(encodedId: String, autoplay: Boolean) {
        val videoViewJson = JSONObject()
        val context = if (autoplay) "embed_grid" else "embed_player"
        videoViewJson.put("app_context_type", context)
        videoViewJson.put("context", getFeedCtxType())
        videoViewJson.put("embed_instance_id", getEmbedInstanceId())
        videoViewJson.put("oauth_app_uid", FwSDK.getClientId())
        videoViewJson.put("autoplay", autoplay)
        videoViewJson.put("locale", Util.locale())
        videoViewJson.put("product", Util.product())
        videoViewJson.put("product_version", Util.productVersion())
        videoViewJson.put("country", Util.country())
        videoViewJson.put("os", Util.osName())
        videoViewJson.put("os_version", Build.VERSION.RELEASE)
        videoViewJson.put("platform", Util.platform())
        videoViewJson.put("track_version", Util.trackVersion())
        when (getFeedCtxType()) {
            "channel" -> videoViewJson.put("channel_id", getChannelId())
            "playlist" -> {
                videoViewJson.put("channel_id", getChannelId())
                videoViewJson.put("playlist_id", getPlaylistId())
            }
        }
        val body = videoViewJson.toString()
        fireworkWebService.postVideoViews(encodedId, body, FwSDK.getHeaders()).enqueue(object :
            Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    fun onIndexChanged(currentIndex: Int) {

    }

    /**
     * Does nothing for a null video. A negative hasNext resets the feed client and returns before
     * any view is recorded; any other value makes the video current and reports it through
     * markVideoViewed.
     */
    fun onVideoChanged(hasNext: Int, currentVideo: Video?) {
        currentVideo?.let {
            if (hasNext < 0) {
                FwSDK.getFeedClient().reset()
                return
            }
            FwSDK.getFeedClient().setCurrentVideo(currentVideo.encodedId)
            markVideoViewed(currentVideo.encodedId, currentVideo.autoPlay)
        }
    }

    /**
     * Throws unless called on the main thread, before audio focus is requested. The parentFeedId
     * parameter shadows the constructor property, so the extra holds the caller's value, null by
     * default, not this instance's parent.
     */
    fun startPlaybackActivity(
        context: Context,
        clickedVideoPosition: Int,
        deeplinkId: Int,
        parentFeedId: Int? =null
    ) {
        if (Looper.getMainLooper()!= Looper.myLooper()) throw IllegalThreadStateException("getFeed method must be called on the main (UI) thread")
        FwSDK.requestAudioFocus(context)

        val intent = Intent(context, PlaybackActivity::class.java)
        // With SINGLE_TOP, a PlaybackActivity already at the top of the task receives the intent
        // through onNewIntent instead of being created again.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("poisition", clickedVideoPosition)
        intent.putExtra("feed_id", deeplinkId)
        intent.putExtra("embedinstance_parent_feed_id", parentFeedId)
        context.startActivity(intent)
    }

    /**
     * Sends one impression for a single video in the player through FwSDK.postJson; a null video
     * sends nothing. It carries the current play_uid, so playUid must be set first to tie the
     * impression to that play.
     */
    fun reportVideoDisplayed(video: Video?) {
        video?.let {
            val videoJson = JSONObject()
            videoJson.put("app_context_type", "embed_player")
            videoJson.put("context", getFeedCtxType())
            videoJson.put("country", Util.country())
            videoJson.put("locale", Util.locale())
            videoJson.put("os", Util.osName())
            videoJson.put("os_version",Build.VERSION.RELEASE)
            videoJson.put("embed_instance_id", getEmbedInstanceId())
            videoJson.put("oauth_app_uid", FwSDK.getClientId())
            videoJson.put("platform", Util.platform())
            videoJson.put("product", Util.product())
            videoJson.put("product_version", Util.productVersion())
            videoJson.put("track_version", Util.trackVersion())
            videoJson.put("video_id", video.encodedId)
            videoJson.put("variant", video.variant)
            videoJson.put("displayed_at", Util.getDisplayedAt())
            videoJson.put("displayed_at_local", Util.getDisplayedAtLocal())
            videoJson.put("play_uid", getPlayUid())
            videoJson.put("duration", 2)
            when (getFeedCtxType()) {
                "channel" -> videoJson.put("channel_id", getChannelId())
                "playlist" -> {
                    videoJson.put("channel_id", getChannelId())
                    videoJson.put("playlist_id", getPlaylistId())
                }
            }
            // video_type is added only for frameless videos; other types leave the key out.
            if (video.videoType == "frameless") {
                videoJson.put("video_type", "frameless")
            }
            FwSDK.postJson(videoJson.toString())
        }
    }

    /**
     * Passes vwp through unchanged, null included.
     */
    fun reportRotateRevealVideo(video: Video, vwp: Int?) {
        FwSDK.trackVisitorEvent("engagement:rotate_reveal_video","embed_player", this, video,vwp)
    }

    /**
     * Unlike the other reports this body has no play_uid or video fields; the video is identified
     * only by the id handed to FwSDK.putJsonById.
     */
    fun reportVideoStarted(encodedId: String) {
        val videoJson = JSONObject()
        videoJson.put("app_context_type", "embed_player")
        videoJson.put("context", getFeedCtxType())
        videoJson.put("embed_instance_id", getEmbedInstanceId())
        videoJson.put("oauth_app_uid", FwSDK.getClientId())
        videoJson.put("os", Util.osName())
        videoJson.put("os_version",Build.VERSION.RELEASE)
        videoJson.put("platform", Util.platform())
        videoJson.put("product", Util.product())
        videoJson.put("product_version", Util.productVersion())
        videoJson.put("locale", Util.locale())
        videoJson.put("country", Util.country())
        videoJson.put("track_version", Util.trackVersion())
        when (getFeedCtxType()) {
            "channel" -> videoJson.put("channel_id", getChannelId())
            "playlist" -> {
                videoJson.put("channel_id", getChannelId())
                videoJson.put("playlist_id", getPlaylistId())
            }
        }
        FwSDK.putJsonById(encodedId, videoJson.toString())
    }

    /**
     * videoIds is embedded as given, and nabooViewport is passed on to
     * FireworkRepository.reportViewPortVideos together with the body.
     */
    fun reportViewportVideos(mode: String, videoIds: JSONArray, nabooViewport: Boolean) {
        val json = JSONObject()
        json.put("app_context_type", "embed_grid")
        json.put("context", getFeedCtxType())
        json.put("product", Util.product())
        json.put("product_version", Util.productVersion())
        json.put("oauth_app_id", FwSDK.getClientId())
        json.put("embed_instance_id", getEmbedInstanceId())
        json.put("mode", mode)
        json.put("country", Util.country())
        json.put("locale", Util.locale())
        json.put("os", Util.osName())
        json.put("os_version", Build.VERSION.RELEASE)
        json.put("platform", Util.platform())
        json.put("track_version", Util.trackVersion())
        json.put("viewport_video_ids", videoIds)
        when (getFeedCtxType()) {
            "channel" -> json.put("channel_id", getChannelId())
            "playlist" -> {
                json.put("channel_id", getChannelId())
                json.put("playlist_id", getPlaylistId())
            }
        }
        val body = json.toString()
        FireworkRepository.reportViewPortVideos(
            body,
            FwSDK.getHeaders(),
            fireworkWebService,
            nabooViewport
        )
    }

    /**
     * Called from adObservable's create block; passing null stops delivery of later ads.
     */
    fun setAdEmitter(adEmitter: FlowableEmitter<AdModel>?) {
        this.adEmitter = adEmitter
    }

    fun setAdRequested(adRequested: Boolean) {
        this.adRequested = adRequested
    }

    fun setBackType(backType: String) {
        this.backType = backType
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setEmbedInstanceId(embedInstanceId: String) {
        this.embedInstanceId = embedInstanceId
    }

    /**
     * Starts the ad config lookup first, then sets the ids: discover clears both to empty strings,
     * channel clears only the playlist, playlist sets both, and any other feed type keeps the
     * previous ids. The context type is updated last, which may post the embed instance.
     */
    fun setVideoFeed(videoFeed: AbstractVideoFeed) {
        checkAdConfigForFeed(videoFeed)
        when (videoFeed) {
            is DiscoverVideoFeed -> {
                playlistId=""
                channelId=""
            }
            is ChannelVideoFeed -> {
                playlistId=""
                channelId=videoFeed.channelId
            }
            is PlaylistVideoFeed -> {
                playlistId=videoFeed.playlistId
                channelId=videoFeed.channelId
            }
        }
        updateFeedCtxType(videoFeed.getFeedType().getFeedType())
    }

    /**
     * When parentFeedId is set and FwSDK returns that parent's instance, the parent's embed
     * instance id and playlist group id are copied in and nothing is reported, so both feeds share
     * one id. If the lookup returns null, the instance keeps its own id and reports itself. A
     * parent set earlier through setParentEmbedInstance also suppresses the report when
     * parentFeedId is null. Because this runs on every feed change, an instance without a parent
     * reports again each time.
     */
    fun updateFeedCtxType(value: String){
        feedCtxType = value
        if (parentFeedId!=null) {
            parentEmbedInstance  =  FwSDK.getEmbedInstance(parentFeedId)
            setEmbedInstanceId(parentEmbedInstance?.getEmbedInstanceId() ?: getEmbedInstanceId())
            parentEmbedInstance?.getPlaylistGroupId()?.let{id-> setPlaylistGroupId(id)}
        }
        if (parentEmbedInstance==null)reportEmbedInstanceId(getEmbedInstanceId())
    }

    fun setNav(nav: String) {
        this.nav = nav
    }

    fun setParentEmbedInstance(parentEmbedInstance: EmbedInstance?) {
        this.parentEmbedInstance = parentEmbedInstance
    }

    fun setPlaybackTrigger(playbackTrigger: String) {
        this.playbackTrigger = playbackTrigger
    }

    /**
     * Clears the feed-level ad config so getAdConfig falls back to the app config; the group id is
     * taken only from a PlaylistGroupFeed, and other feeds keep the old one.
     */
    fun applyPlaylistGroupFeed(videoFeed: AbstractFeed<PlaylistItem>) {
        adConfig = null
        if (videoFeed is PlaylistGroupFeed) {
            playlistGroupId = videoFeed.groupId
        }
        updateFeedCtxType(videoFeed.getFeedType().getFeedType())
    }

    fun setPlaylistGroupId(playlistGroupId: String?) {
        this.playlistGroupId = playlistGroupId
    }

    /**
     * Posts the tracking body to the caller-given trackUrl rather than to a fixed endpoint.
     */
    fun reportVideoTrack(encodedId: String, trackUrl: String) {
        val json = JSONObject()
        json.put("app_context_type", "embed_player")
        json.put("context", getFeedCtxType())
        json.put("embed_instance_id", getEmbedInstanceId())
        json.put("oauth_app_uid", FwSDK.getClientId())
        json.put("os", Util.osName())
        json.put("os_version",Build.VERSION.RELEASE)
        json.put("platform", Util.platform())
        json.put("product", Util.product())
        json.put("product_version", Util.productVersion())
        json.put("locale", Util.locale())
        json.put("country", Util.country())
        json.put("play_uid", getPlayUid())
        json.put("track_version", Util.trackVersion())
        json.put("video_id", encodedId)
        when (getFeedCtxType()) {
            "channel" -> json.put("channel_id", getChannelId())
            "playlist" -> {
                json.put("channel_id", getChannelId())
                json.put("playlist_id", getPlaylistId())
            }
        }
        FwSDK.postJsonToUrl(json.toString(), trackUrl)
    }

    fun setPlaylistId(playlistId: String?) {
        this.playlistId = playlistId
    }

    fun setImaState(imaState: Int) {
        this.imaState = imaState
    }

    fun setPresentationType(presentationType: String?) {
        this.presentationType = presentationType
    }

    fun setSinceBannerDisplayed(sinceBannerDisplayed: Int) {
        this.sinceBannerDisplayed = sinceBannerDisplayed
    }

    /**
     * Setting 1 starts a fresh counting round and clears adRequested before the interstitial
     * check, so a new request can fire once the count reaches the interval. Every call runs that
     * check, a plain reset included.
     */
    fun setVideoCountSinceAdPlayed(videoCountSinceAdPlayed: Int) {
        if (videoCountSinceAdPlayed==1) {
            setAdRequested(false)
        }
        this.videoCountSinceAdPlayed = videoCountSinceAdPlayed
        checkInterstitialAd(videoCountSinceAdPlayed)
    }

    fun setVideoPlayed(videoPlayed: Int) {
        this.videoPlayed = videoPlayed
    }

    fun getAdObservable() = this.adObservable

    /**
     * The shared jsonObject gets its context and device fields only on the first call, while
     * context is still missing, so later changes to the feed type, ids or presentation type do not
     * show up. Timestamps and the video list are replaced on each call, and an empty list sends
     * nothing.
     */
    fun reportVideosDisplayed(videos: ArrayList<Video>) {
        if (jsonObject.isNull("context")) {
            jsonObject.put("app_context_type", "embed_grid")
            jsonObject.put("context", feedCtxType)
            jsonObject.put("oauth_app_uid", FwSDK.getClientId())
            jsonObject.put("embed_instance_id", getEmbedInstanceId())
            jsonObject.put("country", Util.country())
            jsonObject.put("locale", Util.locale())
            jsonObject.put("product", Util.product())
            jsonObject.put("product_version", Util.productVersion())
            jsonObject.put("os", Util.osName())
            jsonObject.put("os_version",Build.VERSION.RELEASE)
            jsonObject.put("track_version", Util.trackVersion())
            jsonObject.put("platform", Util.platform())
            jsonObject.put("mode", presentationType)
            when (feedCtxType) {
                "channel" -> jsonObject.put("channel_id", channelId)
                "playlist" -> {
                    jsonObject.put("channel_id", channelId)
                    jsonObject.put("playlist_id", playlistId)
                }
            }
        }
        jsonObject.put("displayed_at", Util.getDisplayedAt())
        jsonObject.put("displayed_at_local", Util.getDisplayedAtLocal())
        val videosJson = JSONArray()
        for (video in videos) {
            val videoJson = JSONObject()
            videoJson.put("video_id", video.encodedId)
            videoJson.put("variant", video.variant)
            // Only the first jpg poster's id is sent; a video with no posters or no jpg poster
            // gets no poster id.
            val videoPosters = video.posters?.filter{
                    poster -> poster.format == "jpg" }?.let{
                 ArrayList(it)
            }
            if (videoPosters?.isEmpty() == false) {
                videoPosters[0].id?.let{
                    videoJson.put("video_poster_id", it)
                }
            }
            videosJson.put(videoJson)
        }
        if (videosJson.length() > 0) {
            jsonObject.put("videos", videosJson)
            FireworkRepository.reportThumbnailImpression(
                jsonObject.toString(),
                FwSDK.getHeaders(),
                fireworkWebService
            )
        }
    }

    /**
     * Raises both counters by one; the count goes through setVideoCountSinceAdPlayed so the
     * interstitial check runs. Starting from 0, the first call sets the count to 1 and so also
     * clears adRequested.
     */
    fun incrementVideoPlayed() {
        videoPlayed++
        setVideoCountSinceAdPlayed(videoCountSinceAdPlayed + 1)
    }

    // Tries the ad tags one after another until one of them delivers an ad
    private fun getAndQueueAd(placementId:String, adTags: ArrayList<AdTag>, adTagIndex: Int) {
        // Every tag has been tried without success; clearing adRequested lets a later interstitial
        // check ask again.
        if (adTagIndex >= adTags.size) {
            adRequested=false
            return
        }

        val currentAdTag = adTags[adTagIndex]
        val adFormat = currentAdTag.adFormat
        val sdk = currentAdTag.sdk
        val adTag = currentAdTag.id

        // A missing adInsertion is treated as SSAI, and case is ignored. Example: with tags [CSAI
        // admob "banner", SSAI], the first has no matching format and falls to the else branch, so
        // index 1 is sent through postNabooAd with the config id and that tag's tag string.
        when(currentAdTag.adInsertion?.uppercase() ?: "SSAI"){
            "CSAI" -> {
                when (sdk) {
                    "ima" -> {
                        // Runs on the main dispatcher; a null result from getImaAd moves on to the
                        // next tag.
                        launch {
                            FwSDK.getImaAd(adTag)?.let {
                                adEmitter?.onNext(it)
                            } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
                        }
                    }
                    "admob" -> {
                        when(adFormat){
                            "native" -> {
                                // A null tag id is passed on as an empty string rather than
                                // skipped.
                                FwSDK.loadNativeDisplayAd(adTag ?: "", object:
                                    FwSDK.FwAdListener {
                                    override fun onAdLoaded(adModel: AdModel?) {
                                        adModel?.let {
                                            adEmitter?.onNext(it)
                                        } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
                                    }

                                })
                            }
                            "reward", "rewarded" -> {
                                FwSDK.loadRewardedAd(adTag ?: "", object: FwSDK.FwAdListener {
                                    override fun onAdLoaded(adModel: AdModel?) {
                                        adModel?.let {
                                            adEmitter?.onNext(it)
                                        } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
                                    }

                                })
                            }
                            else -> getAndQueueAd(placementId,adTags, adTagIndex + 1)
                        }
                    }
                    else -> getAndQueueAd(placementId,adTags, adTagIndex + 1)
                }
            }
            "FWAI" -> {
                launch {
                    // A null tag id goes straight to the next tag, and the let below is then
                    // skipped.
                    if (adTag == null) getAndQueueAd(placementId,adTags, adTagIndex + 1)
                    adTag?.let { adUnit ->
                        FwSDK.loadVastAd(adUnit, object: FwSDK.FwAdListener {
                            override fun onAdLoaded(adModel: AdModel?) {
                                adModel?.let {
                                    adEmitter?.onNext(it)
                                } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
                            }

                        }, 5)
                    }
                }
            }
            "SSAI" -> {
                // Needs an ad config for its id; without one this tag is skipped.
                getAdConfig()?.let{
                    FwSDK.postNabooAd(it.id, placementId, currentAdTag.tag, object :
                        FwSDK.FwAdListener {
                        override fun onAdLoaded(adModel: AdModel?) {
                            adModel?.let {
                                adEmitter?.onNext(it)
                            } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
                        }
                    })
                } ?: getAndQueueAd(placementId,adTags, adTagIndex + 1)
            }
            else -> getAndQueueAd(placementId,adTags, adTagIndex + 1)
        }
    }

    fun isAdRequested(): Boolean {
        return this.adRequested
    }

    fun getBackType(): String {
        return this.backType
    }

    fun getChannelId(): String? {
        return this.channelId
    }

    fun getCurrentIndex(): Int {
        return this.currentIndex
    }

    /**
     * Asks the player-urls service for the video's share link and stores it in video.shareUrl.
     * Blocking network I/O: call it off the main thread.
     */
    suspend fun generateShareUrl(video: Video) {
        loadCustomShareUrl(video, this)
    }

    fun getEmbedInstanceId(): String {
           return this.embedInstanceId
    }

    fun getFeedCtxType(): String{
        return this.feedCtxType
    }

    fun getFeedId() = feedId

    fun getFireworkWebService(): FireworkWebService {
        return this.fireworkWebService
    }

    fun getNav(): String? {
        return this.nav
    }

    fun getParentEmbedInstance(): EmbedInstance? {
        return this.parentEmbedInstance
    }

    fun getPlayUid(): String = playUid

    fun getPlaybackTrigger(): String {
        return this.playbackTrigger
    }

    fun getPlayedAds(): HashSet<String> {
        return this.playedAds
    }

    fun getPlaylistGroupId(): String? {
        return this.playlistGroupId
    }

    fun getPlaylistId(): String? {
        return this.playlistId
    }

    fun getPresentationType(): String? {
        return this.presentationType
    }

    fun getSinceBannerDisplayed(): Int {
        return this.sinceBannerDisplayed
    }

    fun getVideoPlayed(): Int {
        return this.videoPlayed
    }

    fun getIsAuthorized() = this.isAuthorized

    fun getAdEmitter() = this.adEmitter

    /**
     * Returns the first display ad tag when at least one tag exists, videoPlayed has reached
     * initialOffset, and either the gap since the last banner meets adVideoInterval or videoPlayed
     * equals the offset exactly. With offset 3 and interval 5: at 3 plays a tag is returned
     * whatever the gap; at 4 plays with a gap of 2 it returns null and the gap becomes 3. The gap
     * is never reset here.
     */
    fun getDisplayAdTag(): AdTag? {
        var displayAd: AdTag? =  null
        getAdConfig()?.let{
            // Elvis binds tighter than >=, so a missing offset or interval becomes Int.MAX_VALUE,
            // and that comparison then fails unless the compared counter is itself Int.MAX_VALUE.
            if (it.ads.containsKey("display")
                && it.ads["display"]?.adTags?.isNotEmpty() == true
                && getVideoPlayed() >= it.ads["display"]?.initialOffset
                    ?: Int.MAX_VALUE
                && (getSinceBannerDisplayed() >= it.ads["display"]?.adVideoInterval?: Int.MAX_VALUE
                || getVideoPlayed() == it.ads["display"]?.initialOffset)
            ) {
                displayAd = it.ads["display"]?.adTags?.get(0)
            } else {
                // Int.MAX_VALUE is kept as it is, so the counter cannot overflow into a negative
                // value.
                setSinceBannerDisplayed(getSinceBannerDisplayed().let { if (it == Int.MAX_VALUE) it else it + 1 })
            }
        }
        // This is reached only when there is no ad config at all, so the gap counter still
        // advances.
        if (displayAd == null && getAdConfig() == null) {
                setSinceBannerDisplayed(getSinceBannerDisplayed().let { if (it == Int.MAX_VALUE) it else it + 1 })
            }
        return displayAd
    }
}
