package com.velsalin.fireworklibrary.models

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.data.model.Livestream

/**
 * One feed item: a plain video, or the trailer of a live stream (then livestream is set).
 * encodedId is the id the API knows the video by; an ad shown in its place takes it over.
 */
class Video(
    val id: String,
    val badge: String?,
    val fileUrl: String,
    val engagementUrl: String?,
    val quotedEngagementUrl: String?,
    var encodedId: String,
    val channel_id: String?,
    val videoType: String?,
    var title: String?,
    val description: String?,
    val creator: Creator?,
    val webShareUrl: String?,
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val views: Int,
    val thumbnailUrl: String?,
    val duration: Int,
    val metaData: VideoMetaData?,
    val revealType: String?,
    val callToActionType: String?,
    val callToActionTypeTranslation: String?,
    val callToActionUrl: String?,
    val trackUrl: String?,
    var muted: Boolean,
    val posters: List<Poster>?,
    var products: LinkedHashMap<String, Product>?,
    var livestream: Livestream?,
) {
    /** The variant of the feed edge the video came from, e.g. "frameless". */
    var variant: String? = null

    /** Share link from the player-urls service; webShareUrl is used while it is null. */
    var shareUrl: String? = null

    /** Set for videos of a feed that plays its items in place. */
    var autoPlay: Boolean = false
}
