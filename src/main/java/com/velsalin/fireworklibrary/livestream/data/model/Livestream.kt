package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.LiveStreamStatus

/**
 * A live stream: from a feed node (playback URL, status, replay, event id) or from the live
 * stream API (details, insights, products, highlighted product, pinned text).
 */
data class Livestream(
    val playbackUrl: String? = null,
    var status: LiveStreamStatus = LiveStreamStatus.IDLE,
    val replay: Replay? = null,
    val eventId: String = "",
    val actionUrl: String? = null,
    val isLive: Boolean = false,
    val entities: List<Entity>? = null,
    val title: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val highlightEntity: Entity? = null,
    val pinnedText: String? = null,
    val insights: Insights? = null,
    val isPurchaseIntent: Boolean = false,
    val purchaseUrl: String? = null,
    val products: LinkedHashMap<String, Product>? = null,
    val replayId: String? = null,
    val chatEnabled: Boolean = true,
) {
    /** The stream's id, which is its event id. */
    val id: String get() = eventId
}
