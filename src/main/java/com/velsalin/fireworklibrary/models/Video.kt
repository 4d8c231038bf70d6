package com.velsalin.fireworklibrary.models

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.data.model.Livestream

/**
 * One feed item: a plain video, or the trailer of a live stream (then livestream is set).
 * encodedId is the id the API knows the video by; an ad shown in its place takes it over.
 */
class Video(
    val id: String,
    val badge: String? = null,
    val fileUrl: String = "",
    val engagementUrl: String? = null,
    val quotedEngagementUrl: String? = null,
    var encodedId: String = id,
    val channel_id: String? = null,
    val videoType: String? = null,
    var title: String? = null,
    val description: String? = null,
    val creator: Creator? = null,
    val webShareUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: Int = 0,
    val views: Int = 0,
    val thumbnailUrl: String? = null,
    var duration: Int = 0,
    val metaData: VideoMetaData? = null,
    val revealType: String? = null,
    val callToActionType: String? = null,
    val callToActionTypeTranslation: String? = null,
    val callToActionUrl: String? = null,
    val trackUrl: String? = null,
    var muted: Boolean = false,
    val posters: List<Poster>? = null,
    var products: LinkedHashMap<String, Product>? = null,
    var livestream: Livestream? = null,
    /** "ad" for an ad shown in the feed; feed videos have none. */
    val category: String? = null,
) {
    /** The variant of the feed edge the video came from, e.g. "frameless". */
    var variant: String? = null

    /** Share link from the player-urls service; webShareUrl is used while it is null. */
    var shareUrl: String? = null

    /** Set for videos of a feed that plays its items in place. */
    var autoPlay: Boolean = false

    /** Set once the player of the video has been released. */
    var released: Boolean = false

    /** Marks the feed item that auto-plays in place. */
    var isActive: Boolean = false

    /** Lets an item without a ranked badge take the auto-play slot of a feed. */
    var hasPriority: Boolean = false

    /** Time stamp of the item in seconds, handed to the feed's click listener. */
    var timestamp: Double = 0.0

    /** Played in place in the grid rather than in the full-screen player: the autoplay feeds. */
    val isGrid: Boolean
        get() = autoPlay
}
