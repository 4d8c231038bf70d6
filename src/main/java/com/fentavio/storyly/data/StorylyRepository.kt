/*
 * Loads story groups for the current token from three sources in turn: a process-wide segment
 * cache, a file in app storage, and a POST request queued on Volley. Every source goes through
 * parseStories. It decodes the JSON and drops expired stories and groups. It then applies seen
 * flags from SharedPreferences, sorts, filters by dynamic segmentation when that is enabled, and
 * moves the first template group to the front after expanding it with customData. storyGroups,
 * response and config are shared state that these methods overwrite. Seen flags are saved before
 * each reload replaces storyGroups.
 */
package com.fentavio.storyly.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsTracker
import com.fentavio.storyly.data.layer.LayerState
import com.fentavio.storyly.data.config.StorylyConfig
import com.fentavio.storyly.external.StorylyExternalViewListener
import java.io.File
import kotlin.math.min
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Holds the parsed story list for one token, and the preferences and caches that back it.
 */
internal class StorylyRepository(
    val context: Context,
    var storylyInit: StorylyInit,
    var analyticsTracker: AnalyticsTracker,
    externalActionListener: (StorylyExternalViewListener) -> Unit,
    onLoad: (StorylyGroupItem, StorylyGroupItem) -> Unit
) {
    /**
     * Decoded from preferences at construction, and read by parseStories to decide whether a
     * config refresh is due.
     */
    var config: StorylyConfig? = null
    var storyGroups: MutableList<StorylyGroupItem>? = null
    var customData: List<Map<String, Any?>>? = null
    var response: StoryGroupList? = null

    /**
     * The lazy delegates create each dependency on first access, so nothing is created until a
     * method needs it.
     */
    private val seenStatePreferences: SharedPreferences by lazy(SeenStateProvider(this))
    val configPreferences: SharedPreferences by lazy(ConfigPreferencesProvider(this))
    val storylyLoader: NetworkQueue by lazy(ViewStateFactory(this))
    val dataProvider: ItemRecycler by lazy(ProviderFactory(externalActionListener, onLoad))
    val localCache: LayerState by lazy(LayerStateFactory(this))

    init {
        // This runs during construction, so configPreferences is first accessed here and a stored
        // config is ready before any parse.
        loadConfigFromCache()
    }

    fun loadConfigFromCache() {
        configPreferences.getString(
            storylyInit.storylyId,
            null
        )?.let {
            // Unknown keys are skipped, but malformed JSON throws out of the constructor.
            config = Json { ignoreUnknownKeys = true }.decodeFromString(StorylyConfig.serializer(), it)
        }
    }

    /**
     * Each "{token}" placeholder in the endpoint template is replaced by storylyId, and the same
     * holds for the two URLs below.
     */
    fun getStoriesUrl(): String =
        StorylyEndpoints.endpoints.storylyListEndpoint.replace(
            "{token}",
            storylyInit.storylyId
        )

    fun getConfigUrl(): String =
        StorylyEndpoints.endpoints.storylyInitEndpoint.replace(
            "{token}",
            storylyInit.storylyId
        )

    fun getEventsUrl(): String =
        StorylyEndpoints.endpoints.storylyAnalyticsEndpoint.replace(
            "{token}",
            storylyInit.storylyId
        )

    fun loadStories(fromCache: Boolean, onSuccess: (List<StorylyGroupItem>, Boolean) -> Unit, onError: (String) -> Unit) {
        // Blank covers both empty and whitespace-only ids.
        if (storylyInit.storylyId.isBlank()) {
            onError("Please set storylyId to a valid value. storylyId is ${storylyInit.storylyId}")
            return
        }

        // Immediately call onLoad
        // with response from cache if it is set,
        // otherwise remote story will be fetched,
        // and the data given the user will be sent when it is available
        if (fromCache) {
            // Entries are keyed by the pair (storylyId, dynamic-segmentation flag), so the two
            // segmentation modes never share an entry.
            segmentCache[storylyInit.storylyId to storylyInit.segmentation.isDynamicSegmentationEnabled]?.let {
                // With dynamic segmentation the stored labels are not compared, because
                // parseStories filters by segment instead; otherwise the stored label set must
                // equal the current labels.
                if (storylyInit.segmentation.isDynamicSegmentationEnabled || it.first == storylyInit.segmentation.labels) {
                    // Seen flags are written before parseStories replaces storyGroups, so marks
                    // made on the old list are kept.
                    saveSeenState()
                    val isParsed = parseStories(it.second)
                    if (isParsed) {
                        onSuccess(storyGroups ?: emptyList(), true)
                    } else {
                        onError("Unexpected error has occurred. Data from cache couldn't be decoded.")
                    }
                    // A cache hit ends here, so no network request is made.
                    return
                }
            }
        }

        // Persist the seen states of the stories
        saveSeenState()

        // Get the cache, reading it from the local cache file if it is not loaded yet
        val cache = localCache
        // The file is read at most once per LayerState, because its first line is stored in
        // cachedData.
        var cachedResponse = cache.cachedData
        if (cachedResponse == null) {
            // Only the first line of the file is read, so the whole cached response must sit on
            // one line.
            cachedResponse = if (!File(cache.context.filesDir, "stryly-local-cache-${cache.storylyInit.storylyId}").exists()) {
                null
            } else {
                cache.context.openFileInput("stryly-local-cache-${cache.storylyInit.storylyId}")
                    .bufferedReader()
                    .use { reader -> reader.readLine() }
                    .also { cache.cachedData = it }
            }
        }

        // Return cached stories to the user
        // right away if such cache exists
        if (parseStories(cachedResponse)) {
            // The flag is false here and true on a segment-cache hit. The network response can
            // still call back again later.
            onSuccess(storyGroups ?: listOf(), false)
        }

        //region Story Group Loader
        // Fetch stories from remote
        val storyGroupList = StorylyJsonRequest(
            this,
            onSuccess,
            onError,
            Request.Method.POST,
            getStoriesUrl(),
            null,
            StorylyResponseListener(this, onSuccess, onError),
            ApiErrorListener(this, onSuccess, onError)
        ).apply {
            // Each attempt has a 10-second timeout, with up to 3 retries using the default backoff
            // multiplier.
            retryPolicy = DefaultRetryPolicy(
                10000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            setShouldCache(false)
        }

        // The request runs asynchronously, so this method returns before the remote stories
        // arrive.
        AnalyticsTracker.sharedQueue(context).add(storyGroupList)
        //endregion

    }

    fun parseStories(cachedResponse: String?): Boolean {

        cachedResponse?.let {
            try {
                response =
                    Json { ignoreUnknownKeys = true }.decodeFromString(StoryGroupList.serializer(), cachedResponse)
                // Expired stories are removed first, so the steps below only see stories that are
                // still live.
                storyGroups = filterExpired(response?.storyGroups).toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
                analyticsTracker.trackEvent(
                    AnalyticsEvent.ParseFailed,
                    null,
                    null,
                    payload = buildJsonObject { put("error", e.toString()) }
                )
                // On a decode failure storyGroups keeps its previous value, because the assignment
                // above never ran.
                return false
            }

            // Update seen states of stories.
            val storylySeenStates = seenStatePreferences.all
            // Keys take the form groupId_storyId; for example group "g1" with story 7 gives
            // "g1_7". A missing or non-Boolean value counts as unseen.
            storyGroups?.forEach { storyGroup ->
                storyGroup.stories.forEach { story ->
                    story.isSeen = storylySeenStates["${storyGroup.groupId}_${story.storyId}"] as? Boolean ?: false
                }
            }

            // Sorting needs the isSeen flags set above, because a group's seen value is derived
            // from them.
            sortByUnseen()

            // Filtering after the sort keeps the remaining groups in sorted order.
            if (storylyInit.segmentation.isDynamicSegmentationEnabled) {
                storyGroups = storyGroups?.filter { storyGroup ->
                    storylyInit.segmentation.dynamicSegmentationCallback.filter(
                        storyGroup.segments,
                        storylyInit.segmentation.labels
                    )
                }?.toMutableList()
            }

            pinStory()

            // Refresh the config when it is older than an hour
            if ((config?.cachedAt ?: -1L) <= System.currentTimeMillis() - 3600000) {
                val configUpdateReq = JsonBodyRequest(
                    this,
                    Request.Method.POST,
                    getConfigUrl(),
                    null,
                    ConfigResponseListener(this),
                    Response.ErrorListener { })

                configUpdateReq.apply {
                    retryPolicy = DefaultRetryPolicy(
                        10000,
                        3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                    setShouldCache(false)
                }

                AnalyticsTracker.sharedQueue(context).add(configUpdateReq)
            }
            return true
        }
        // A null input leaves all state untouched.
        return false
    }

    fun pinStory() {
        // Only the first template group is used, but every template group is removed below. If
        // customData is null, no template group is put back.
        val groupIndex =
            storyGroups?.indexOfFirst { storyGroup -> storyGroup.template != null } ?: -1

        if (groupIndex != -1) {
            val pinnedGroup = storyGroups?.get(groupIndex)

            storyGroups?.removeAll { it.template != null }

            customData?.let { customDataMap ->
                val baseStory = pinnedGroup!!.stories[0]
                // For example, 5 custom entries with maxStoryCount 3 yield 3 stories. A null
                // template yields 0 stories, and the group is still reinserted, now empty.
                val storyCount = min(
                    customDataMap.size,
                    pinnedGroup.template?.maxStoryCount ?: 0
                )
                val collectionStories = ArrayList<StoryItem>()

                for (storyIndex in 0 until storyCount) {
                    val story = baseStory.copy()

                    story.order = storyIndex
                    story.media.actionUrl = customDataMap[storyIndex]["action_url"] as? String

                    story.media.layers?.forEach { layerItem ->
                        when (val layer = layerItem?.storylyLayer) {
                            is StorylyImageLayer -> {
                                // The layer's current imageUrl acts as the lookup key in the
                                // custom entry. A missing or non-String value keeps the original.
                                if (layer.type == FillType.ImageUrl) {
                                    layer.imageUrl =
                                        customDataMap[storyIndex][layer.imageUrl] as? String
                                            ?: layer.imageUrl
                                }
                            }

                            is StorylyTextLayer -> {
                                // Text layers follow the same rule, using the current text as the
                                // key.
                                layer.text =
                                    customDataMap[storyIndex][layer.text] as? String ?: layer.text
                            }
                        }
                    }
                    collectionStories.add(story)
                }

                pinnedGroup.stories = collectionStories
                // A rebuilt group is marked unseen no matter what the old stories' flags were.
                pinnedGroup.seen = false

                storyGroups?.add(0, pinnedGroup)
            }
        }
    }

    fun filterExpired(list: List<StorylyGroupItem>?): List<StorylyGroupItem> {
        val now = System.currentTimeMillis()

        // Stories with no endTimestamp are kept, and one ending exactly at now is dropped. The
        // input groups' story lists are replaced in place.
        list?.forEach { storyGroup ->
            storyGroup.stories = storyGroup.stories.filter { story ->
                story.endTimestamp?.let { it > now } ?: true
            }
        }

        // A group is dropped if it ended at or before now, or if it has no stories left.
        return list?.filterNot { group ->
            group.endTimeMillis != null && group.endTimeMillis <= now || group.stories.isEmpty()
        } ?: listOf()
    }

    fun sortByUnseen() {
        // A group counts as seen only when all its stories are seen, which is also true when it
        // has no stories. The ordering puts unseen groups first, then template groups, then the
        // earliest endTimeMillis, with a null endTimeMillis sorting first.
        storyGroups = storyGroups?.map { it.copy() }?.onEach {
            it.seen = it.stories.all { story -> story.isSeen }
        }?.sortedWith(
            compareBy<StorylyGroupItem>(
                { it.seen },
                { it.template == null },
                { it.endTimeMillis }
            )
        )?.toMutableList()
    }

    fun saveSeenState() {

        // Only true flags are written, so a stored seen mark is never cleared here.
        seenStatePreferences.edit {
            storyGroups?.forEach { group ->
                group.stories.forEach { story ->
                    val key = "${group.groupId}_${story.storyId}"
                    if (story.isSeen) {
                        putBoolean(key, true)
                    }
                }
            }
            apply()
        }
    }

    companion object {
        /**
         * Maps (storylyId, dynamic flag) to a pair: the label set compared in loadStories and the
         * raw JSON handed to parseStories. It is shared by every repository in the process.
         */
        val segmentCache: MutableMap<Pair<String, Boolean>, Pair<Set<String>?, String>> =
            mutableMapOf()

        // Loads the stories for the given queue item
        fun StorylyRepository.requestStories(item: NetworkQueueItem?) {
            // A null queue item starts no load.
            item?.let {
                loadStories(
                    it.useCache,
                    LayerListUpdater(this, item),
                    FetchCompletionLambda(this, item)
                )
            }
        }
    }
}
