/*
 * Keeps the SDK's process-wide state in one singleton: configuration, auth tokens, listeners,
 * embed instances and the shared network clients, and it runs the session and token lifecycle from
 * process start and stop events. initializeSdk only stores its arguments and registers a lifecycle
 * observer. The first ON_START reads manifest metadata and launches InitializeTask, later starts
 * recompute token expiry and run AppForegroundTask, and ON_STOP records idle time, sends pause
 * events, releases audio focus and cancels the refresh job. Token responses pass through
 * storeTokenResponse, which updates expiry, headers, stored prefs and the user id. Network and
 * listener work is launched on a Main-dispatched scope, each kind with its own exception handler.
 */
package com.velsalin.fireworklibrary

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.api.VisitorEventWebService
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoContentStatus
import com.velsalin.fireworklibrary.utils.UserLoginStatus
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.OnVideoContentStatusListener
import com.velsalin.fireworkplayer.BeaconListener
import com.velsalin.fireworkplayer.VideoCacheHolder
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so a bare launch here runs on the main thread under parentJob
 * unless the body switches with withContext.
 */
object FwSDK: CoroutineScope {

    private var DEVICE_TYPE: Int = 0
    /**
     * Set only through setAccessToken from storeTokenResponse; while it is non-null,
     * getOrCreateEmbedInstance marks every instance it returns as authorized.
     */
    private var accessToken: String? = null
    internal var adConfigApp: AdConfig? = null
    private var aid: String? = null
    /**
     * Assigned by initializeSdk; any read before that throws UninitializedPropertyAccessException,
     * and this also applies to the lazy pref and bundleId, which read it on first use.
     */
    lateinit var applicationContext: Context
    /**
     * Written only by applyAuthorization; processAppForegrounded does nothing while it is false.
     */
    private var authorized: Boolean = false
    private var baseShareUrl: String? = null
    private var bound: Boolean = false
    private var checksum: Boolean = false
    internal var codeVerifier: String? = null
    private var countryCode: String? = null
    private var ctaClickHandler: CtaClickHandler? = null
    private var dedupe_direct_ads: Boolean = false
    internal var expiresIn: Int = 0
    internal var fwUserAgent: String? = null
    /**
     * Epoch millis of the last ON_STOP; 0 means there is no background period waiting to be
     * measured, and processAppForegrounded resets it to 0 after measuring.
     */
    private var idleTime: Long = 0
    internal var imaVideoAd: Video? = null
    /**
     * Set to true before InitializeTask is launched, so later ON_START events take the resume
     * path; initExceptionHandler sets it back to false so the next ON_START runs initialization
     * again.
     */
    private var initialized: Boolean = false
    private var partnerUserId: String? = null
    private var playerVideoContentStatusListener: OnVideoContentStatusListener? = null
    internal var redirectUri: String? = null
    internal var refreshToken: String? = null
    private var refreshTokenExpiredsIn: Int = 0
    private var rewardListener: RewardListener? = null
    private var rewardsEnabled: Boolean = false
    private var sdkStatusListener: SdkStatusListener? = null
    private var userLoginListener: UserLoginListener? = null
    internal var videoAd: Video? = null
    private var videoEventListener: VideoEventListener? = null
    /**
     * Counts trackVideoWatched calls for the life of the process and is never reset here, so the
     * milestone checks compare against a running total.
     */
    private var videoWatchedCounter = 0
    private var encodedClientId: String = ""
    private var CONTEXT: String = "discover"
    /**
     * Empty until processAppForegrounded creates one. updateHeaders copies it into headers and
     * populateEventFields copies it into event fields, so a replaced id reaches headers only on
     * the next token response.
     */
    var sessionId: String = ""
    internal val map = hashMapOf<Int, EmbedInstance>()

    /**
     * Lazy so the file, named after the package and private to the app, opens only after
     * applicationContext is set; it holds token_received_time and the stored tokens.
     */
    private val pref: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
    }

    private var displayStatusBar: Boolean = true

    private val bundleId: String by lazy { applicationContext.packageName }

    /**
     * Kept apart from parentJob so backgrounding can cancel token refresh alone;
     * refreshAccessToken(String?, Int) replaces this job, context and scope together, because a
     * cancelled Job cannot start new children.
     */
    private var cancellableJob = Job()
    private var refreshTokenContext: CoroutineContext = Dispatchers.IO + cancellableJob
    private var refreshTokenScope: CoroutineScope = CoroutineScope(refreshTokenContext)

    internal var guestId: String = ""
    private var userId: String = ""
    /**
     * One mutable map handed to every web-service call below; updateHeaders overwrites its entries
     * after each token response.
     */
    internal val headers = hashMapOf<String, String>()
    internal var clientId: String = ""
    private var publisherClientId: String = ""

    internal val nowPlayingDataModel = NowPlayingDataModel

    /** Follows the video that the player shows. */
    val videoTracker = VideoTracker

    private const val EMBED_GRID_CONTEXT = "embed_grid"

    /**
     * One OkHttpClient serves all three Retrofit services, so they share its connection pool and
     * dispatcher.
     */
    internal val feedClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * Lazy, so Key.getPixelBaseUrl() is read only on first use; configurePixelEndpoints has to run
     * before that for its base to take effect.
     */
    private val pixelWebService: PixelWebService by lazy {
        Retrofit.Builder().baseUrl(Key.getPixelBaseUrl()).client(feedClient).addConverterFactory(ScalarsConverterFactory.create()).build()
            .create(PixelWebService::class.java)
    }

    val visitorEventWebService: VisitorEventWebService by lazy {
        Retrofit.Builder().baseUrl(Key.baseUrl()).client(feedClient).addConverterFactory(ScalarsConverterFactory.create()).build()
            .create(VisitorEventWebService::class.java)
    }

    /**
     * The scalars converter is registered before Gson, and Retrofit uses the first factory that
     * accepts a type, so String bodies such as the one in fetchPlayerUrls are sent and read as
     * plain text while other types go to Gson.
     */
    internal val fireworkWebService: FireworkWebService by lazy {
        Retrofit.Builder().baseUrl(Util.baseUrl() + "/").client(feedClient).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(FireworkWebService::class.java)
    }

    /**
     * With a SupervisorJob, a failing child does not cancel parentJob or the other launches made
     * through this scope.
     */
    private val parentJob = SupervisorJob()

    /**
     * Reports InitializationFailed to the status listener; a throwable with no message is reported
     * as the text null. The flag is cleared in a new launch on the main thread.
     */
    private val initExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        notifySdkStatus(SdkStatus.InitializationFailed, throwable.message.toString())
        Log.v("ErrorLog", throwable.toString())
        launch {
            initialized = false
        }
    }

    private val refreshTokenExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log("e", "RefreshLog", " Refresh Token Failed $throwable", false)
    }

    private val pixelExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log("e", "ErrorLog", "pixel  $throwable", false)
    }

    private val playSegmentExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log("e", "ErrorLog", " play segments  $throwable", false)
    }

    internal val nabooExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log(throwable.toString(), "ErrorLog", " naboo events $throwable", false)
    }

    private val videoInfoExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log(throwable.toString(), "ErrorLog", " naboo getting video info ", false)
    }

    /**
     * Besides logging, it tells the login listener LoginFailed and passes the throwable's text as
     * the message.
     */
    private val userLoginExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Util.log("e", "ErrorLog", " network connection error: $throwable", false)
        getUserLoginListener()?.onLoginStatusChanged(UserLoginStatus.LoginFailed, throwable.toString())
    }

    private val displayedAds = hashSetOf<String>()

    /**
     * A getter, but every access returns the same parentJob with the main dispatcher, so all
     * launches share one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    fun getNabooExceptionHandler() = nabooExceptionHandler

    fun getHeaders(): HashMap<String, String> = headers

    internal fun getNowPlaying() = nowPlayingDataModel

    /**
     * The null check skips the request once a config has been set, whether by setAdConfigApp or an
     * earlier load; failures are logged by nabooExceptionHandler.
     */
    internal fun loadAdConfig() {
        if (adConfigApp == null) {
            launch(nabooExceptionHandler) {
                loadAdConfigForApp()
            }
        }
    }

    internal fun getPixelWebServiceInstance(): PixelWebService = pixelWebService

    /**
     * Synchronized on FwSDK, so concurrent callers with one id get one instance. videoId is used
     * only when creating; for an existing id it is ignored. This method only ever sets the flag to
     * true, while applyAuthorization can clear it.
     */
    @Synchronized
    fun getOrCreateEmbedInstance(id: Int, videoId: Int? = null): EmbedInstance {

        if (map.containsKey(id)) {
            if (accessToken != null) {
                map[id]!!.isAuthorized.value = true
            }
        } else {
            map[id] = EmbedInstance(id, fireworkWebService, videoId)

            if (accessToken != null) {
                map[id]!!.isAuthorized.value = true
            }

        }
        return map[id]!!
    }

    /**
     * Never creates an instance; an unknown id gives null.
     */
    @Synchronized
    fun getEmbedInstance(id: Int): EmbedInstance? {
        return if (map.containsKey(id)) {
            map[id]!!
        } else {
            null
        }
    }

    fun setAdConfigApp(adConfigApp: AdConfig?) {
        this.adConfigApp = adConfigApp
    }

    fun getAdConfigApp() = adConfigApp

    fun getContext() : String = CONTEXT

    fun getClientId() = clientId

    fun getUserId(): String {
        return userId
    }

    fun getCountryCode(): String? {
        return countryCode
    }

    fun getCtaClickHandler(): CtaClickHandler? {
        return ctaClickHandler
    }

    fun getBaseShareUrl(): String? {
        return baseShareUrl
    }

    fun getFwUserAgent(): String? {
        return fwUserAgent
    }

    fun getImaVideoAd(): Video? {
        return imaVideoAd
    }

    fun getDeviceType() : Int = DEVICE_TYPE

    fun getChecksum() : Boolean = checksum

    fun getDisplayStatusBar() : Boolean = displayStatusBar

    fun getUserLoginListener() : UserLoginListener? = userLoginListener

    fun setBaseShareUrl(baseUrl: String) {
        this.baseShareUrl = baseUrl
    }

    fun setVideoEventListener(videoEventListener: VideoEventListener) {
        FwSDK.videoEventListener = videoEventListener
    }

    fun setUserLoginListener(userLoginListener: UserLoginListener?) {
        FwSDK.userLoginListener = userLoginListener
    }

    fun setRewardListener(rewardListener: RewardListener?) {
        FwSDK.rewardListener = rewardListener
    }

    fun setCtaClickHandler(ctaClickHandler: CtaClickHandler?) {
        this.ctaClickHandler = ctaClickHandler
    }

    /**
     * Only stores its arguments and registers the observer; the real initialization starts on the
     * first ON_START. A lifecycle observer added while the app is already started is brought up to
     * the current state at once, so onAppForegrounded can run within this call. Each call adds one
     * more observer.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    @Synchronized
    fun initializeSdk(applicationContext: Context, clientId: String, partnerUserId: String?, sdkStatusListener: SdkStatusListener) {
        this.partnerUserId = partnerUserId
        this.clientId = clientId
        FwSDK.applicationContext = applicationContext
        FwSDK.sdkStatusListener = sdkStatusListener
        observeLifecycle()

    }

    /**
     * ProcessLifecycleOwner reports ON_START and ON_STOP for the app as a whole, not per activity,
     * and ON_STOP arrives a short time after the last activity stops.
     */
    private fun observeLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                onAppForegrounded()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                onAppBackgrounded()
            }
        })
    }

    /**
     * The first call marks the SDK initialized, loads the manifest config and returns. Later calls
     * retake audio focus if needed, refresh the expiry, and launch AppForegroundTask on the main
     * thread.
     */
    fun onAppForegrounded() {
        if (!initialized) {
            applicationContext.let {
                initialized = true
                loadManifestConfig(it, this@FwSDK.partnerUserId)
            }
            return
        }
        // Focus released in onAppBackgrounded is taken again once a video has asked for it.
        if (audioFocusChangeListener != null) requestAudioFocus(applicationContext)
        // Recompute the remaining token lifetime from the stored receive time
        if (pref.contains("token_received_time")) {
            // Example: token received 1,000 s ago with expiresIn 1740 gives 740 s left; received
            // 2,000 s ago gives -260, which marks all instances and the SDK unauthorized.
            expiresIn = computeRemainingExpiry(
                pref.getLong("token_received_time", 0),
                expiresIn
            )
            if (expiresIn < 0) {
                applyAuthorization(map, false)
            }
        }

        launch {
            AppForegroundTask().execute()
        }
    }

    /**
     * The idle start is stored before anything else so processAppForegrounded can measure the gap.
     * Both events are sent asynchronously. The refresh job stays cancelled until
     * refreshAccessToken(String?, Int) builds a new one.
     */
    fun onAppBackgrounded() {
        idleTime = System.currentTimeMillis()
        trackVisitorEvent("session:session_pause", null, null)

        trackVisitorEvent("system:deactivate_app", null, null)

        releaseAudioFocus(applicationContext)
        if (!cancellableJob.isCancelled) {
            cancellableJob.cancel()
        }
    }

    /**
     * Runs only once authorized. Minutes are truncated for each timestamp separately: if the app
     * went idle 59 s into a minute and returns 30 min 2 s later, the difference is 31 and a new
     * session starts; 30 min 58 s starting on a minute boundary gives 30, so the session resumes.
     */
    internal fun processAppForegrounded() {
        if (authorized) {
            val idleMinutes = TimeUnit.MINUTES.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) -
                    TimeUnit.MINUTES.convert(idleTime, TimeUnit.MILLISECONDS)
            if (idleTime > 0 && idleMinutes > 30) {
                sessionId = generateSessionId()
                trackVisitorEvent("session:session_create", null, null)
            } else if (idleTime > 0) {
                resumeSession(getHeaders())
            }
            // Cleared so another ON_START without an ON_STOP in between takes neither idle branch.
            idleTime = 0
            // Covers the first authorized foreground, when there is no session yet to resume or
            // replace.
            if (sessionId.isEmpty()) {
                sessionId = generateSessionId()
                trackVisitorEvent("session:session_create", null, null)
            }
            launch(pixelExceptionHandler) {
            withContext(Dispatchers.IO) {
                trackVisitorEvent("system:activate_app", null, null)
            }
            }
        }
    }

    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Used to abandon focus on API 26 and later; before that, releaseAudioFocus abandons by the
     * listener instead.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Does nothing if focus was never requested, since the request and the listener are both still
     * null.
     */
    private fun releaseAudioFocus(context: Context) {
        val mAudioFocusChangeListener = audioFocusChangeListener
        val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { mAudioManager.abandonAudioFocusRequest(it) }
        } else {
            mAudioFocusChangeListener?.let { mAudioManager.abandonAudioFocus(it) }
        }
    }

    /**
     * Asks for lasting media focus (AUDIOFOCUS_GAIN), through AudioFocusRequest on API 26 and
     * later or the stream-based call before it. Each call replaces the stored request and
     * listener, and releaseAudioFocus abandons only the latest pair.
     */
    fun requestAudioFocus(context: Context) {
        val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange -> }
        audioFocusChangeListener = mAudioFocusChangeListener
        val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mPlaybackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val mAudioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(mPlaybackAttributes).build()

            audioFocusRequest = mAudioFocusRequest
            result = mAudioManager.requestAudioFocus(mAudioFocusRequest)
        } else {
            result = mAudioManager.requestAudioFocus(
                mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * Example: the 10th call sends the watch_10 event, while calls 11 to 19 send nothing; only
     * totals of 10, 20, 30 and 40 send an event.
     */
    fun trackVideoWatched(embedInstance: EmbedInstance?) {
        videoWatchedCounter++
        when(videoWatchedCounter) {
            10 -> {
                trackVisitorEvent("engagement:watch_10_videos_reached", "embed_player", embedInstance)
            }
            20-> {
                trackVisitorEvent("engagement:watch_20_videos_reached", "embed_player", embedInstance)
            }
            30-> {
                trackVisitorEvent("engagement:watch_30_videos_reached", "embed_player", embedInstance)
            }
            40 -> {
                trackVisitorEvent("engagement:watch_40_videos_reached", "embed_player", embedInstance)
            }
        }
    }

    /**
     * Missing Firework:Rewards or Firework:Checksum entries fall back to false and a missing
     * redirect URI stays null; an entry of another type fails the cast. InitializeTask then runs
     * on the main scope with initExceptionHandler, and a null partner user id is passed as an
     * empty string.
     */
    private fun loadManifestConfig(applicationContext: Context, partnerUserId: String?) {
        applicationContext.let {
            val ai = it.packageManager.getApplicationInfo(
                it.packageName, PackageManager.GET_META_DATA
            )
            rewardsEnabled = ai.metaData.get("Firework:Rewards") as Boolean? ?: false
            redirectUri = ai.metaData.get("Firework:RedirectUri") as String?
            checksum = ai.metaData.get("Firework:Checksum") as Boolean? ?: false
            guestId = Util.guestId(pref)
            fwUserAgent = Util.userAgent(it, it.packageName)
        }

        launch(initExceptionHandler) {
            InitializeTask(partnerUserId ?: "", applicationContext).execute()
        }
    }

    /**
     * The stored id is what populateEventFields sends as advertising_id, and it is also handed to
     * FireworkRepository.
     */
    fun initAdvertisingId(applicationContext: Context) {
        aid = FireworkAdsManager.getAdvertisingId(applicationContext)
        FireworkRepository.setAid(aid)
    }

    /**
     * RxJavaPlugins.setErrorHandler is global, so this replaces any Rx error handler the host app
     * installed earlier.
     */
    internal fun initializeGlobalObjects(context: Context) {

        // initialize video player cache
        VideoCacheHolder.initCache(context, "fwmedia")

        VideoCacheHolder.setListener(object : BeaconListener {
        })

        RxJavaPlugins.setErrorHandler { throwable: Throwable ->
            ignoreUndeliverableException(throwable)
        }

        if (!bound && isMediaServiceAvailable(context)) bindMediaService()
    }

    // Ignore undeliverable exceptions from Rx; other errors go to the thread's uncaught handler
    private fun ignoreUndeliverableException(throwable: Throwable) {
        if (throwable is UndeliverableException) {
        } else {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun bindMediaService() {
    }

    private fun isMediaServiceAvailable(context: Context): Boolean {
        return false
    }

    /**
     * A random UUID string, so session ids do not repeat across foreground periods.
     */
    internal fun generateSessionId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Example: token_expires_in 1800, or a missing field, gives expiresIn 1740; the receive time
     * is saved so onAppForegrounded can work out what remains. Headers are set once with the old
     * userId, then again after the id_token sets the new one. Tokens are written to prefs only
     * when there is no id_token. The pair returned is the next refresh token and the delay in
     * seconds.
     */
    internal fun storeTokenResponse(jsonObject: JSONObject): Pair<String?, Int> {
        this.expiresIn = jsonObject.optInt("token_expires_in", 1800) - 60
        pref.edit().putLong("token_received_time", System.currentTimeMillis()).apply()

        this.refreshToken = jsonObject.optString("refresh_token", "")
        this.setAccessToken(jsonObject.optString("access_token", ""))
        this.refreshTokenExpiredsIn = jsonObject.optInt("refresh_token_expires_in", 5184000)

        accessToken?.let { updateHeaders(it, this.userId)}

        val idToken = jsonObject.optString("id_token", "")
        if (idToken.isNotBlank()) {
           decodeJwtClaims(idToken)
           accessToken?.let { updateHeaders(it, this.userId) }
        }else{
            pref.edit()?.let{
                it.putString("access_token", this.accessToken)
                it.putString("refresh_token", this.refreshToken)
                it.putInt("refresh_token_expires_in", refreshTokenExpiredsIn)
                it.putLong("created_at", System.currentTimeMillis())
                it.apply()
            }
        }
        return Pair(refreshToken, expiresIn)
    }

    /**
     * Decodes the URL-safe Base64 alphabet ('-' and '_') and reads the bytes as UTF-8.
     */
    private fun decodeBase64(data: String): String {
        return String(Base64.decode(data, Base64.URL_SAFE), Charset.forName("UTF-8"))
    }

    /**
     * Uses the second dot-separated part as the claims JSON. Only UnsupportedEncodingException is
     * caught, so a token with fewer than two parts, or claims without user_id or oaid, throws to
     * the caller, and in storeTokenResponse that happens before the second header update.
     */
    fun decodeJwtClaims(JWTEncoded: String) {
        try {
            val parts = JWTEncoded.split("\\.".toRegex()).toTypedArray()
            Log.d("JWT_DECODED", "Header: " + decodeBase64(parts[0]))

            val userClaims = JSONObject(decodeBase64(parts[1]))
            this.userId = userClaims.getString("user_id")
            this.encodedClientId = userClaims.getString("oaid")

        } catch (e: UnsupportedEncodingException) {
            Log.v("SdkLog", e.toString())
        }
    }

    private fun setAccessToken(value: String) {
      this.accessToken = value
    }

    /**
     * Cancels any running loop first, so only one refresh loop runs at a time. Each pass waits
     * expiresIn seconds before requesting: 1740 means 1,740,000 ms, and a zero or negative value
     * does not wait. A status other than 200 or 201 ends the loop, and a thrown error ends it
     * through refreshTokenExceptionHandler.
     */
    internal fun refreshAccessToken(refreshToken: String?, expiresIn: Int) {

        if (!cancellableJob.isCancelled) cancellableJob.cancel()
        cancellableJob = Job()
        refreshTokenContext = Dispatchers.IO + cancellableJob
        refreshTokenScope = CoroutineScope(refreshTokenContext)

        var currentRefreshToken = refreshToken
        var currentExpiresIn = expiresIn
        // Refresh the access token each time it expires
        refreshTokenScope.launch(refreshTokenExceptionHandler) {
            while (isActive) {
                delay(currentExpiresIn * 1000L)
                val response = requestTokenRefresh(currentRefreshToken)
                if (response.first != 200 && response.first != 201) break
                val token = storeTokenResponse(JSONObject(response.second))
                currentRefreshToken = token.first
                currentExpiresIn = token.second
            }
        }

    }

    /**
     * Calls the package-level function of the same name on the main scope; errors there are only
     * logged by pixelExceptionHandler.
     */
    private fun resumeSession(extras: HashMap<String, String>) {
        launch(pixelExceptionHandler) {
            com.velsalin.fireworklibrary.resumeSession()
        }
    }

    /**
     * Each put overwrites the earlier value in the shared map; session_id is copied as it is now,
     * so a session created later reaches headers only on the next call.
     */
    private fun updateHeaders(accessToken: String, visitorId: String) {
        headers.put("Authorization", "bearer: $accessToken")
        headers.put("session_id", this.sessionId)
        headers.put("visitor_id", visitorId)
        applicationContext?.let {
            headers.put("User-Agent", Util.userAgent(it, applicationContext!!.packageName))
        }
        headers.put("Accept-Language", Util.acceptLanguage())
    }

    /**
     * Blocking network I/O on the calling thread; both callers run it on Dispatchers.IO. Setting
     * doOutput makes HttpURLConnection send a POST. The log line keeps only the part before the
     * refresh token. On 200 or 201 it returns the trimmed body lines joined without newlines;
     * otherwise it returns the status code and reason phrase.
     */
    internal fun requestTokenRefresh(refreshToken: String?): Pair<Int, String?> {
        //Open connection and send the refresh token grant
        val connection = URL(Util.baseUrl() + "/oauth/token").openConnection()
        connection.setRequestProperty("Accept", "application/json")
        fwUserAgent?.let{connection.setRequestProperty("User-Agent", it)}
        connection.doOutput = true

        val request = "grant_type=refresh_token&client_id=${clientId}&redirect_uri=${redirectUri.orEmpty()}&refresh_token=${refreshToken}"

        Log.v("NetworkLog", " Refresh Token : " + request.substringBefore("&refresh_token="))
        connection.outputStream.use { os ->
            os.write(request.toByteArray())
            os.flush()
            os.close()
        }

        //Read Response
        val builder = StringBuilder()
        val httpConnection = connection as HttpURLConnection
        // Reading responseCode sends the request and waits for the status; connection failures
        // throw from here to the caller.
        val responseCode = httpConnection.responseCode
        val message = httpConnection.responseMessage


        if (responseCode == 201 || responseCode == 200) {
            val reader = BufferedReader(
                InputStreamReader(connection.inputStream, "utf-8")
            )
            reader.use {
                var line: String? = reader.readLine()
                while (line != null) {
                    builder.append(line.trim())
                    line = reader.readLine()
                }
            }
            return Pair(responseCode, builder.toString())
        }
        httpConnection.errorStream?.close()
        httpConnection.disconnect()
        return Pair(responseCode, message)
    }

    /**
     * Both bases must be set before the lazy pixelWebService is first used, as it reads its base
     * only then.
     */
    internal fun configurePixelEndpoints() {
        Key.setPixelBaseUrl("https://p2.fwpixel.com/")
        Key.setVisitorEventBaseUrl("https://p2.fwpixel.com/")
    }

    /**
     * Clears the map first, so the caller's map ends up holding only these keys. visitor_id and
     * user_id both carry userId, and a null advertising id is sent as an empty string.
     */
    fun populateEventFields(fieldMap: HashMap<String, String>) {

        fieldMap.clear()
        fieldMap["device_id"] = guestId
        fieldMap["advertising_id"] = aid?: ""
        fieldMap["visitor_id"] = userId
        fieldMap["session_id"] = sessionId
        fieldMap["oauth_app_uid"] = clientId
        fieldMap["user_id"] = userId
        fieldMap["product"] = Util.product()
        fieldMap["product_version"] = Util.productVersion()
        fieldMap["platform"] = Util.platform()
        fieldMap["os_name"] = Util.osName()
        fieldMap["os_version"] = Util.osVersion()
    }

    /**
     * SHA-256 of the UTF-8 bytes, then Base64 with DEFAULT flags, which ends the text with a
     * newline: 32 digest bytes give 44 characters plus the newline.
     */
    fun hashIdentity(text: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashedBytes = messageDigest.digest(text.toByteArray())
        return Base64.encodeToString(hashedBytes, Base64.DEFAULT)
    }

    /**
     * The request runs blocking on IO and its response is discarded; any exception is only logged
     * by pixelExceptionHandler.
     */
    fun reportVastEvent(url: String) {

        launch(pixelExceptionHandler) {
            withContext(Dispatchers.IO) {
                pixelWebService.getUrl(url, headers).execute()
            }
        }

    }

    /**
     * makeImaAdModel runs at once with no suspension; a null tag gives null.
     */
    suspend fun getImaAd(tag: String?): AdModel? {
       return coroutineScope {
            makeImaAdModel(tag)
        }
    }

    /**
     * Always delivered later on the main thread, even when called from it, so the listener runs
     * after the caller returns.
     */
    internal fun notifyVideoAdReceived(listener: FwAdListener?, ad: AdModel?) {
           launch {
               listener?.onAdLoaded(ad)
           }
    }

    fun getVideoAd() = videoAd

    /**
     * Blocking: execute() runs on the calling thread, so call it off the main thread. A null
     * response body fails the cast to String and throws.
     */
    fun fetchPlayerUrls(
        videoId: String, presentationId: Int, feedType: String, channelId: String?, playlistId: String?
        ) : String {
        val jsonObject = JSONObject()
        jsonObject.put("base_url", baseShareUrl)
        jsonObject.put("feed_type", feedType)
        jsonObject.put("video_id", videoId)
        jsonObject.put("feed_id", presentationId)

        channelId?.let {jsonObject.put("channel_id", it) }
        playlistId?.let { jsonObject.put("playlist_id", it) }

        return  fireworkWebService.postUrlJson(Util.baseUrl() + "/api/player_urls",jsonObject.toString()).execute().body() as String
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing null. Example: the
     * backgrounding calls pass null context and no instance, so the object stays empty and the
     * event goes out with no payload. The launch_app event skips this and sends built fields
     * directly.
     */
    fun trackVisitorEvent(eventType: String, appContextType: String?, embedInstance: EmbedInstance?, video: Video? = null, degree: Int? = 0) {
        val jsonObject = JSONObject()
        val contextType = embedInstance?.feedCtxType
        jsonObject.put("app_context_type", appContextType)
        jsonObject.put("context", contextType)
        if (eventType == "system:launch_app") {
            val params = HashMap<String, String>()
            params["event_type"] = eventType
            val eventParams: Map<String, String> = VisitorEvents.buildEventFields(params)
            launch(pixelExceptionHandler) {
                withContext(Dispatchers.IO) { VisitorEvents.sendFields(eventParams) }
            }
            return
        }
        when (eventType) {
            "engagement:click_cta" -> if (video != null) {
                jsonObject.put("action_type", video.callToActionType?.toLowerCase())
                jsonObject.put("action_url", video.callToActionUrl)
                jsonObject.put("oauth_app_uid", clientId)
                jsonObject.put("_video_id", video.id)
                jsonObject.put("play_uid", embedInstance?.playUid)
            }
            "session:login" -> {
                jsonObject.put("login_type", "guest")
                jsonObject.put("user_type", "guest")
                jsonObject.put("session_id", sessionId)
            }
            "engagement:rotate_reveal_video" -> {
                jsonObject.put("degree", degree)
            }
            "feed:create_embed_instance" -> {
                jsonObject.put("presentation", embedInstance?.presentationType)
            }
        }
        if (jsonObject.length() > 0) {
            reportVisitorEvent(eventType, embedInstance, jsonObject)
        } else {
            reportVisitorEvent(eventType)
        }
    }

    /**
     * Sent on IO from the main scope; failures are only logged by pixelExceptionHandler.
     */
    fun reportVisitorEvent(eventType: String, embedInstance: EmbedInstance? = null, jsonObject: JSONObject? = null) {
        launch(pixelExceptionHandler) {
            withContext(Dispatchers.IO) { VisitorEvents.trackEvent(eventType, embedInstance, jsonObject) }
        }
    }

    fun getVideoEventListener() : VideoEventListener? = videoEventListener

    fun setDisplayStatusBar(displayStatusBar: Boolean) {
        this.displayStatusBar = displayStatusBar
    }

    fun setVideoAd(videoAd: Video?) {
        this.videoAd = videoAd
    }

    fun setImaVideoAd(imaVideoAd: Video?) {
        this.imaVideoAd = imaVideoAd
    }

    interface FwAdListener {
        fun onAdLoaded(ad : AdModel?)
    }

    interface VideoEventListener {
        @Throws(JSONException::class)
        fun onVideoEvent(eventType: String, data: JSONObject)
    }

    interface CtaClickHandler {
        fun onCtaClick(url: String?, clickToken: String?): Boolean
    }

    interface RewardListener {
        fun onRewardEarned(eventId: String, encodedData: String, adType: AdType, amount: Int)
    }

    interface UserLoginListener {
        fun onLoginStatusChanged(flag: UserLoginStatus, message: String)
    }

    interface SdkStatusListener {
        fun onStatusChanged(sdkStatus: SdkStatus, message: String)
    }

    fun loadVideoAd(jdata: String?, adUnit: String?, video: String?, listener : FwAdListener?) {
        launch {
        }
    }

    /**
     * A timeout of zero or less, or a tag that sanitizes to empty, gives the listener null
     * asynchronously; otherwise the load is launched on the main scope.
     */
    fun loadVastAd(adTag: String, listener: FwAdListener?, timeout: Int) {
        if (timeout <= 0) {
            return notifyVideoAdReceived(listener, null)
        }

        val cleanUrl = Util.sanitizeTag(adTag)
        if (cleanUrl.isNullOrEmpty()) {
            return notifyVideoAdReceived(listener, null)
        } else {
            launch {
                loadVastAdInBackground(cleanUrl, listener, timeout)
            }
        }
    }

    fun postVastAd(body: String, listener: FwAdListener?) {
          launch {
            withContext(Dispatchers.IO) { handleVastAdPost(body, listener) }
          }
    }

    fun loadRewardedAd(adUnit: String, listener: FwAdListener?) {
        // applicationContext is lateinit, so before initializeSdk this throws rather than reaching
        // the null branch. Load errors reach the listener as onAdLoaded(null).
        applicationContext?.let{
            FireworkAdsManager.adCallback = RewardedAdListener(listener)
            FireworkAdsManager.loadRewardedAd(it, adUnit)
        }?: run { listener?.onAdLoaded(null) }
    }

    /**
     * Assigning nativeAdListener replaces the shared slot, so a second load before the first
     * returns sends both results to the newer listener.
     */
    fun loadNativeDisplayAd(adUnit: String, listener: FwAdListener?) {
        applicationContext?.let{
            FireworkAdsManager.nativeAdListener = NativeDisplayAdListener(listener)
            FireworkAdsManager.loadNativeAd(it, adUnit)
        }?: run { listener?.onAdLoaded(null) }
    }

    /**
     * Sets imaVideoAd as a side effect, using a fixed id; a null tag leaves imaVideoAd unchanged
     * and returns null.
     */
    fun makeImaAdModel(imaTag: String?) : AdModel? {
        var  imaAdModel : AdModel? = null
        if (imaTag != null) {
            setImaVideoAd(Video(id = "ima_interstitial",
                    encodedId = "ima_interstitial",
                    fileUrl = imaTag
            ))

            imaAdModel =  (AdModel(
                    adType = AdType.IMA_AD
            ))
        }
        return imaAdModel
    }

    /**
     * Dropped when the Firework:Rewards metadata is false or no listener is set; null encodedData
     * becomes an empty string, and the listener runs on the main thread.
     */
    fun notifyRewardEarned(encoded_id: String, encodedData: String?, adType: AdType, amount: Int) {
        if (rewardsEnabled) {
            rewardListener?.let {
                launch {
                    it.onRewardEarned(encoded_id, encodedData?: "", adType, amount)
                }
            }
        }
    }

    /**
     * These three helpers forward to FireworkRepository with the shared headers and the Firework
     * web service.
     */
    fun postJson(jsonString: String) {
        FireworkRepository.reportEmbedCtaImpression(jsonString, headers, fireworkWebService)
    }

    fun postJsonToUrl(url: String, jsonString: String) {
        FireworkRepository.reportActionClicked(jsonString, headers, fireworkWebService, url)
    }

    fun putJsonById(id: String, jsonString: String) {
        FireworkRepository.reportShareVideo(id, jsonString, headers, fireworkWebService)

    }

    /**
     * Sends nothing for a null video. Null values such as a missing instance id drop out of the
     * JSON. Example: posters [webp, jpg "p2"] give video_poster_id "p2". channel_id is added for
     * channel and playlist contexts, and playlist_id for playlist only.
     */
    fun sendEmbedGridEvent(video: Video?, viewPortVideoIds: JSONArray?, mode: String, embedInstance: EmbedInstance?) {

        if (video != null)
        {
            val params = JSONObject()

            val contextType = embedInstance?.feedCtxType

            params.put("app_context_type", EMBED_GRID_CONTEXT)
            params.put("context", contextType)
            params.put("embed_instance_id", embedInstance?.embedInstanceId)
            params.put("oauth_app_uid", clientId)

            params.put("product", Util.product())
            params.put("product_version", Util.sdkVersion())
            params.put("os", Util.osName())
            params.put("locale", Util.locale())
            params.put("country", Util.country())
            params.put("os_version", Build.VERSION.RELEASE)
            params.put("platform", Util.platform())
            params.put("track_version", Util.trackVersion())
            params.put("play_trigger", embedInstance?.playbackTrigger)
            params.put("viewport_video_ids", viewPortVideoIds)
            params.put("mode", mode)
            video?.let {
                if (it.variant != null)  params.put("variant", it.variant)
                val posters = it.posters
                var posterIds : String? = null
                val jpgPosters = it.posters?.filter { poster -> poster.format == "jpg"}
                if(!posters.isNullOrEmpty() && !jpgPosters.isNullOrEmpty())  {
                    if (!jpgPosters.isNullOrEmpty()) {
                        posterIds = jpgPosters[0].id
                    }
                    params.put("video_poster_id", posterIds)
                }
                if (contextType == "channel") {
                    params.put("channel_id", embedInstance?.channelId)
                } else if (contextType == "playlist") {
                    params.put("channel_id", embedInstance?.channelId)
                    params.put("playlist_id", embedInstance?.playlistId)
                }
                FireworkRepository.reportEmbedClickEvent(
                    id = it.id,
                    jsonBody = params.toString(),
                    headers = headers,
                    fireworkWebService = fireworkWebService
                )
            }
         }
     
    }

    fun reportEmbedGridMode(mode: String, embedInstance: EmbedInstance?) {
    }

    /**
     * Tells the app's video event listener the mode (presentation) in which a feed now shows its
     * videos, with the embed instance and its play trigger.
     */
    fun notifyPlayStateChanged(mode: String, embedInstance: EmbedInstance?) {
        val data = JSONObject()
        data.put("mode", mode)
        data.put("embed_instance_id", embedInstance?.embedInstanceId)
        data.put("play_trigger", embedInstance?.playbackTrigger)
        // A no-op when no video event listener is set.
        videoEventListener?.onVideoEvent("play-state-changed", data)
    }

    /**
     * Pushes the flag to every live instance and to the SDK-wide flag that processAppForegrounded
     * checks.
     */
    internal fun applyAuthorization(map: HashMap<Int, EmbedInstance>, authorized: Boolean) {
        for ((_, instance) in map.entries) {
            instance.isAuthorized.value = authorized
        }
        FwSDK.authorized = authorized
    }

    /**
     * Whole seconds left. Example: expiresIn 1740, received 100,500 ms ago gives 1740 - 100 =
     * 1640.
     */
    fun computeRemainingExpiry(tokenReceivedTime: Long, expiresIn: Int): Int {
        return (expiresIn - (System.currentTimeMillis() - tokenReceivedTime) / 1000).toInt()
    }

    fun notifySdkStatus(status: SdkStatus, extra: String) {
        sdkStatusListener?.onStatusChanged(status, extra)
    }

    fun notifyVideoContentStatus(status: VideoContentStatus, extra: String) {
        playerVideoContentStatusListener?.onContentStatusChanged(status, extra)
    }

    fun prepareVisitorEvents(appLaunchFieldMap: Map<String, String>) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) { VisitorEvents.sendFields(appLaunchFieldMap) }
        }
    }

    /**
     * The first request comes after 1 s. On success the next wait is the new expiry and every
     * instance is authorized on the main thread. On failure it retries every second. retryCounts
     * is never reset, so the 7th failure in total sends RefreshTokenFailed, from the IO thread,
     * and stops. While refreshToken is null the loop only sleeps.
     */
    suspend fun refreshAccessToken() {
        var afterDelay = 1 // seconds
        var token: String? = refreshToken
        var retryCounts = 0
        withContext(Dispatchers.IO) {
            while (true) {
                delay(1000L * afterDelay)
                token?.let {
                    val pair = requestTokenRefresh(it)
                    when (pair.first) {
                        HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK -> {
                            val jobject = JSONObject(pair.second)
                            val tokenResponse = storeTokenResponse(jobject)
                            token = tokenResponse.first
                            afterDelay = tokenResponse.second
                            // inform all the instances sdk regarding new token
                            withContext(Dispatchers.Main) {
                                applyAuthorization(map, true)
                            }
                        }
                        else -> {
                            if (retryCounts > 5) {
                                notifySdkStatus(SdkStatus.RefreshTokenFailed, pair.second.toString())
                                return@withContext
                            }
                            afterDelay = 1
                            retryCounts++
                        }
                    }
                }
            }
        }
    }

    /**
     * Both timestamps are taken at send time. Nothing is posted while clientId is empty, which is
     * the case before initializeSdk.
     */
    fun reportPlaySegmentEvent(segmentObject: JSONObject) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                segmentObject.put("client_event_time", Util.timestampString())
                segmentObject.put("client_upload_time", Util.timestampString())
                if (clientId.isNotEmpty()) {
                    pixelWebService.postPlaySegments(segmentObject.toString(), headers)
                }
            }
        }
    }

    /**
     * Any Exception, including reading applicationContext before initializeSdk, is reported as
     * LoginFailed with an empty message. Success is reported only after the exchange returns
     * normally, and both results reach the listener on the main thread.
     */
    fun userLoginAuthorization(code: String) {
        GlobalScope.launch {
            try {
                applicationContext.let {

                    withContext(Dispatchers.IO) {
                        exchangeCodeForToken(code)
                    }

                    withContext(Dispatchers.Main) {
                        userLoginListener?.onLoginStatusChanged(UserLoginStatus.LoginSuccessfully, "")
                    }
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {
                    userLoginListener?.onLoginStatusChanged(UserLoginStatus.LoginFailed, "")
                }
            }
        }

    }

    /**
     * Runs on GlobalScope, so it is not a child of parentJob; the listener is called on the main
     * thread.
     */
    fun videoAdReceived(adListener: FwAdListener?, adModel: AdModel) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                adListener?.onAdLoaded(adModel)
            }
        }
    }

    private suspend fun exchangeCodeForToken(code: String) {
        com.velsalin.fireworklibrary.userLoginAuthorization(code)

    }

    /** The feed's now-playing handle that EmbedInstance moves on each video change. */
    fun getFeedClient(): FeedClient = FeedClient

    /**
     * Server-side inserted ad (SSAI) of an ad setting and placement: fetched off the main thread,
     * then handed to the listener, or null when the server has none.
     */
    fun postNabooAd(adSettingId: String, placementId: String, adId: String, listener: FwAdListener) {
        // Exceptions that escape the task are only logged by nabooExceptionHandler; nothing here
        // passes them on to the listener.
        launch(nabooExceptionHandler) {
            GetVideoAdTask(adSettingId, placementId, adId, listener).execute()
        }
    }

    internal suspend fun requestVideoAd(adSettingId: String?, placementId: String?, adId: String?, adListener: FwAdListener?) {
        fetchVideoAd(adSettingId, placementId, adId, adListener)
    }

    /** Tag of a web dialog, one per URL. */
    fun getDialogTag(url: String): String = "fw_web_dialog:$url"

    /**
     * Prefixes the message with epoch seconds and the name of the current thread.
     */
    fun log(message: String) {
        Log.v("Thread", "${System.currentTimeMillis() / 1000} : ${Thread.currentThread().name} : $message ")
    }
}
