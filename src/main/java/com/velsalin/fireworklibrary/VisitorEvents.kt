/*
 * Builds visitor-tracking events and posts each one to the "trk/<event_type>" path under
 * Key.baseUrl(). Common fields live in the shared fieldMap, which trackEvent fills on its first
 * call through FwSDK.populateEventFields and then merges into every event. Callers can either run
 * buildEventFields and then sendFields, or call trackEvent, which merges fields, adds embed
 * context and sends in one step. When FwSDK.getChecksum() is true, the request also carries a hash
 * of the fields joined as key=value pairs with '&'. Both send paths call execute() on the
 * web-service call inside the method.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.utils.Util
import org.json.JSONObject

object VisitorEvents {

    /**
     * Keys of the flat field map that gets posted; FIELD_CHANNEL_ID, FIELD_PLAYLIST_ID and
     * FIELD_PLAYLIST_GROUP_ID are also written inside the event_properties JSON by trackEvent.
     */
    const val FIELD_USER_ID = "user_id"
    const val FIELD_USER_TYPE = "user_type"
    const val FIELD_VISITOR_ID = "visitor_id"
    const val FIELD_SESSION_ID = "session_id"
    const val FIELD_OAUTH_APP_UID = "oauth_app_uid"
    const val FIELD_CHANNEL_ID = "_channel_id"
    const val FIELD_CLIENT_EVENT_TIME = "client_event_time"
    const val FIELD_CLIENT_UPLOAD_TIME = "client_upload_time"
    const val FIELD_COUNT = "count"
    const val FIELD_DEGREE = "degree"
    const val FIELD_IS_ACTIVE = "is_active"
    const val FIELD_PLAYLIST_ID = "_playlist_id"
    const val FIELD_PLAYLIST_GROUP_ID = "_playlist_group_id"
    const val FIELD_PLAYLISTS = "playlists"
    const val FIELD_PRODUCT = "product"
    const val FIELD_PRODUCT_ID = "_product_id"
    const val FIELD_PRODUCT_VERSION = "product_version"
    const val FIELD_UNIT_URL = "unit_url"
    const val FIELD_UNIT_ID = "_unit_id"
    const val FIELD_DRAWER_STATE = "drawer_state"
    const val FIELD_VIEWPORT_PLAYLIST_IDS = "_viewport_playlist_ids"
    const val FIELD_VIDEOS = "videos"
    const val FIELD_VIDEO_ID = "_video_id"
    const val FIELD_AUTOPLAY = "autoplay"
    const val FIELD_BEFORE_VIDEO = "before_video"
    const val FIELD_EMBED_INSTANCE_ID = "embed_instance_id"
    const val FIELD_LIVESTREAM_ID = "_live_stream_id"
    const val FIELD_PRESENTATION = "presentation"
    const val FIELD_VARIANT = "variant"
    const val FIELD_VARIANT_OPTIONS = "variant_options"
    const val FIELD_CURRENCY_CODE = "currency_code"
    const val FIELD_BANNER_AD_ID = "banner_ad_id"
    const val FIELD_LOOP = "loop"
    const val FIELD_VIEWPORT_VIDEO_IDS = "_viewport_video_ids"
    const val FIELD_VIDEO_POSTER_ID = "_video_poster_id"
    const val FIELD_ACTION_TYPE = "action_type"
    const val FIELD_ACTION_URL = "action_url"
    const val FIELD_QUANTITY = "quantity"
    const val FIELD_UNIT_AMOUNT = "unit_amount"
    const val FIELD_CONTEXT = "context"
    const val FIELD_APP_CONTEXT_TYPE = "app_context_type"
    const val FIELD_LOGIN_TYPE = "login_type"
    const val FIELD_PLATFORM = "platform"
    const val FIELD_ADVERTISING_ID = "advertising_id"
    const val FIELD_DEVICE_ID = "device_id"
    const val FIELD_OS_NAME = "os_name"
    const val FIELD_OS_VERSION = "os_version"
    const val FIELD_LIVESTREAM_STATUS = "live_stream_status"
    const val FIELD_HASH = "hash"
    const val FIELD_PLAY_UID = "play_uid"
    /**
     * Stored as a field and also substituted for the <event_type> placeholder in the URL path.
     */
    const val FIELD_EVENT_TYPE = "event_type"
    /**
     * Holds the event properties JSON as a string, written after trackEvent has added the embed
     * context keys.
     */
    const val FIELD_EVENT_PROPERTIES = "event_properties"
    const val FIELD_DISMISS_ACTION = "dismiss_action"

    //values
    const val VAL_GUEST = "guest"
    const val VAL_USER = "user"
    const val VAL_EMBED = "embed"
    const val VAL_EMBED_PLAYER = "embed_player"
    const val VAL_EMBED_GRID = "embed_grid"

    const val VAL_PARTIAL = "partial"
    const val VAL_FULL = "full"
    const val VAL_NOT_AVAILABLE = "Not Available"

    const val VAL_FULLSCREEN = "fullscreen"
    const val VAL_BACK = "back"
    const val VAL_UNKNOWN = "unknown"
    const val VAL_CLICK_X = "click_x"

    /**
     * Shared by all events: trackEvent fills it when it is empty, and both trackEvent and
     * buildEventFields copy it into each new map, so changes here show up only in events built
     * afterwards.
     */
    val fieldMap = HashMap<String, String>()

    /**
     * Sends an already prepared map as it stands and adds no timestamps or shared fields, so input
     * normally comes from buildEventFields. Unlike trackEvent it has no try/catch, so a failing
     * request throws to the caller.
     */
    fun sendFields(eventFields: Map<String, String>) {
        val fields = HashMap<String, String>()
        fields.putAll(eventFields)
        // A missing event_type becomes an empty string, so the path ends in "trk/"; the match
        // ignores case.
        val uri = (Key.baseUrl() + "trk/<event_type>")
            .replace("<event_type>", fields[FIELD_EVENT_TYPE] ?: "", true)
        if (FwSDK.getChecksum()) {
            // creating the checksum by hashing the url params combined with &
            val checksum = fields.entries.map { "${it.key}=${it.value}" }.joinToString("&")
            val hashCode = Util.hashChecksum(checksum)

            FwSDK.visitorEventWebService.postEventWithHash(
                uri,
                fields,
                hashCode,
                FwSDK.getHeaders()
            ).execute()
        } else {
            FwSDK.visitorEventWebService.postEvent(
                uri,
                fields,
                FwSDK.getHeaders()
            ).execute()
        }
    }

    /**
     * Later puts win: event-specific values override shared fieldMap values, and the two
     * timestamps override both. It does not fill fieldMap if that map is empty.
     */
    fun buildEventFields(eventFieldMap: Map<String, String>): Map<String, String> {
        val fields = HashMap<String, String>()
        fields.putAll(fieldMap)
        fields.putAll(eventFieldMap)
        // Event and upload time get one shared value because sending happens right after building.
        val timeStamp = Util.currentTimeString()
        fields[FIELD_CLIENT_EVENT_TIME] = timeStamp
        fields[FIELD_CLIENT_UPLOAD_TIME] = timeStamp
        return fields
    }

    /**
     * Merges shared fields, the event type, the embed instance id and enriched properties, stamps
     * the time, then posts. Any exception during sending is swallowed, so the event is lost
     * without notice.
     */
    fun trackEvent(eventType: String, embedInstance: EmbedInstance?, eventProperties: JSONObject?) {
        val fields = HashMap<String, String>()
        // The placeholder is filled only after fields[FIELD_EVENT_TYPE] has been set from
        // eventType.
        val uri = (Key.baseUrl() + "trk/<event_type>")

        // Lazy setup on the first event. If applicationContext is null the advertising id step is
        // skipped but populateEventFields still runs; if it leaves the map empty, this block
        // repeats on every call.
        if (fieldMap.isEmpty()) {
            FwSDK.applicationContext?.let {
                FwSDK.initAdvertisingId(it)
            }
            FwSDK.populateEventFields(fieldMap)
        }

        // retry fetching the advertising id while it is still missing
        if (fieldMap.containsKey(FIELD_ADVERTISING_ID) && fieldMap[FIELD_ADVERTISING_ID] == null) {
            FwSDK.applicationContext?.let {
                FwSDK.initAdvertisingId(it)
            }
        }
        fields.putAll(fieldMap)
        // Set after the shared fields, so eventType always replaces any event_type held in
        // fieldMap.
        fields[FIELD_EVENT_TYPE] = eventType
        // An empty instance id is left out, not sent as "".
        if (embedInstance != null && embedInstance.embedInstanceId.isNotEmpty()) {
            fields[FIELD_EMBED_INSTANCE_ID] = embedInstance.embedInstanceId
        }

        if (eventProperties != null) {
            // put modifies the caller's JSONObject in place, so the caller sees the added ids
            // after this call.
            if (eventProperties.has(FIELD_CONTEXT)) {
                val context = eventProperties[FIELD_CONTEXT]
                // The value is compared by equals, so only a String context can match. "channel"
                // adds the channel id, "playlist" adds channel and playlist ids, and
                // "playlist_group" adds group, playlist and channel ids. Any other value adds
                // nothing, and each id is added only when the embed instance has it.
                if (context == "channel") {
                    if (embedInstance != null && embedInstance.channelId != null) {
                        eventProperties.put(FIELD_CHANNEL_ID, embedInstance.channelId)
                    }

                } else if (context == "playlist") {
                    if (embedInstance != null && embedInstance.channelId != null) {
                        eventProperties.put(FIELD_CHANNEL_ID, embedInstance.channelId)
                    }
                    if (embedInstance != null && embedInstance.playlistId != null) {
                        eventProperties.put(FIELD_PLAYLIST_ID, embedInstance.playlistId)
                    }
                } else if (context == "playlist_group") {
                    if (embedInstance != null && embedInstance.playlistGroupId != null) {
                        eventProperties.put(
                            FIELD_PLAYLIST_GROUP_ID,
                            embedInstance.playlistGroupId
                        )
                    }
                    if (embedInstance != null && embedInstance.playlistId != null) {
                        eventProperties.put(FIELD_PLAYLIST_ID, embedInstance.playlistId)
                    }
                    if (embedInstance != null && embedInstance.channelId != null) {
                        eventProperties.put(FIELD_CHANNEL_ID, embedInstance.channelId)
                    }
                }
            }
            fields[FIELD_EVENT_PROPERTIES] = eventProperties.toString()
        }
        // Timestamps are written last, so they override any time values that came from fieldMap.
        val timeStamp = Util.currentTimeString()
        fields[FIELD_CLIENT_EVENT_TIME] = timeStamp
        fields[FIELD_CLIENT_UPLOAD_TIME] = timeStamp
        val actualUri = uri.replace(
            "<event_type>",
            fields[FIELD_EVENT_TYPE] ?: "",
            true
        )
        // Catches all exceptions from hashing, building the call or executing it; nothing is
        // logged or retried.
        try {
            if (FwSDK.getChecksum()) {
                // creating the checksum by hashing the url params combined with &
                val checksum = fields.entries.map { "${it.key}=${it.value}" }.joinToString("&")
                val hashCode = Util.hashChecksum(checksum)

                FwSDK.visitorEventWebService.postEventWithHash(
                    actualUri,
                    fields,
                    hashCode,
                    FwSDK.getHeaders()
                ).execute()
            } else {
                FwSDK.visitorEventWebService.postEvent(
                    actualUri,
                    fields,
                    FwSDK.getHeaders()
                ).execute()
            }
        } catch (e: Exception) {
            // tracking failures are ignored
        }


    }


    //Event Type names
    const val SESSION_CREATE = "session:session_create"
    /**
     * Event type values use the form "category:action" and go into the URL path as they stand,
     * e.g. SESSION_PAUSE gives baseUrl + "trk/session:session_pause".
     */
    const val SESSION_RESUME = "session:session_resume"
    const val SESSION_PAUSE = "session:session_pause"
    const val SESSION_LOGIN = "session:login"


    const val SYSTEM_LAUNCH_APP = "system:launch_app"
    const val SYSTEM_ACTIVATE_APP = "system:activate_app"
    const val SYSTEM_DEACTIVATE_APP = "system:deactivate_app"

    const val COMMERCE_CLICK_PDP_LINK = "commerce:click_pdp_link"
    const val COMMERCE_CLICK_SHOPPING_CART = "commerce:click_shopping_cart"
    const val COMMERCE_CLICK_SHOPPING_BAG = "commerce:click_shopping_bag"
    const val COMMERCE_CLICK_MORE_DESCRIPTION = "commerce:click_more_description"
    const val COMMERCE_CLICK_ADD_TO_CART = "commerce:click_add_to_cart"
    const val COMMERCE_CLICK_PRODUCT_CARD = "commerce:click_product_card"
    const val COMMERCE_DISMISS_PRODUCT_SUMMARY = "commerce:dismiss_product_summary"


    const val ENGAGEMENT_ROTATE_REVEAL_VIDEO = "engagement:rotate_reveal_video"
    const val ENGAGEMENT_WATCH_VIDEO = "engagement:watch_video"
    const val ENGAGEMENT_CLICK_CTA = "engagement:click_cta"
    const val ENGAGEMENT_CLICK_SHARE_VIDEO = "engagement:click_share_video"
    const val ENGAGEMENT_CREATE_CTA_IMPRESSION = "engagement:create_cta_impression"
    /**
     * The string value, not the constant name, is what gets sent: WATCHED_10 sends
     * "watch_10_videos_reached".
     */
    const val ENGAGEMENT_WATCHED_10_VIDEOS = "engagement:watch_10_videos_reached"
    const val ENGAGEMENT_WATCHED_20_VIDEOS = "engagement:watch_20_videos_reached"
    const val ENGAGEMENT_WATCHED_30_VIDEOS = "engagement:watch_30_videos_reached"
    const val ENGAGEMENT_WATCHED_40_VIDEOS = "engagement:watch_40_videos_reached"


    const val AD_ADMOB_BANNER_CLICKED = "ad:admob_banner_clicked"
    const val AD_ADMOB_BANNER_CLOSED = "ad:admob_banner_closed"
    const val AD_ADMOB_NATIVE_DISPLAYED = "ad:admob_native_displayed"
    const val AD_ADMOB_BANNER_DISPLAYED = "ad:admob_banner_displayed"


    const val FEED_ID_EXPIRED = "feed:feed_id_expired"


    const val FEED_CREATE_FEED_IMPRESSION = "feed:create_feed_impression"
    const val FEED_SCROLL_VIDEOS = "feed:scroll_videos"
    const val FEED_CLICK_VIDEO = "feed:click_video"
    const val FEED_CREATE_THUMBNAIL_IMPRESSION = "feed:create_thumbnail_impression"
    const val FEED_CREATE_EMBED_INSTANCE = "feed:create_embed_instance"
    const val FEED_SCROLL_END_VIDEOS = "feed:scroll_end_videos"

    const val VIDEO_PLAYER_UNMUTE = "video_player:unmute"
    const val VIDEO_PLAYER_DISMISS = "video_player:dismiss"
    const val VIDEO_PLAYER_ERROR = "video_player:playback_error"
    const val VIDEO_PLAYER_PAUSE = "video_player:pause"
    const val VIDEO_PLAYER_RESUME = "video_player:resume"
    const val VIDEO_PLAYER_MUTE = "video_player:mute"
    const val VIDEO_PLAYER_PREV_VIDEO = "video_player:previous_video"
    const val VIDEO_PLAYER_NEXT_VIDEO = "video_player:next_video"


    /**
     * Livestream values follow the same "livestream:action" form and reach the same trk path as
     * the other categories.
     */
    const val LIVESTREAM_START_WATCH = "livestream:start_watch"
    const val LIVESTREAM_START_ACTIVE_WATCH = "livestream:start_active_watch"
    const val LIVESTREAM_END_WATCH = "livestream:end_watch"

    const val LIVESTREAM_SEND_CHAT = "livestream:send_chat"
    const val LIVESTREAM_CLICK_HEART = "livestream:click_heart"
    const val LIVESTREAM_CLICK_SHOPPING_BAG = "livestream:click_shopping_bag"
    const val LIVESTREAM_CLICK_SHOPPING_CART = "livestream:click_shopping_cart"
    const val LIVESTREAM_CLICK_MORE_DESCRIPTION = "livestream:click_more_description"
    const val LIVESTREAM_CLICK_ADD_TO_CART = "livestream:click_add_to_cart"
    const val LIVESTREAM_CLICK_PRODUCT = "livestream:click_product"
    const val LIVESTREAM_CLICK_PDP_LINK = "livestream:click_pdp_link"

    const val LIVESTREAM_CLICK_HIGHLIGHTED_PRODUCT = "livestream:click_highlighted_product"

    const val LIVESTREAM_DISMISS_PRODUCT_SUMMARY = "livestream:dismiss_product_summary"


}
