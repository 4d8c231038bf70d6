package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName
import com.velsalin.fireworklibrary.data.model.PinnedMessage

/**
 * Details of a live stream as the live stream API sends them.
 */
data class LivestreamDto(
    @SerializedName("is_live") val isLive: Boolean,
    @SerializedName("entities") val entities: List<EntityDto>?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("entity") val entity: EntityDto?,
    @SerializedName("pinned_message") val pinnedMessage: PinnedMessage?,
    @SerializedName("insights") val insights: InsightsDto,
    @SerializedName("status") val status: String,
    @SerializedName("is_purchase_intent") val isPurchaseIntent: Boolean,
    @SerializedName("purchase_url") val purchaseUrl: String?,
    @SerializedName("replay") val replay: ReplayDto,
    @SerializedName("products") val products: List<ProductDto>,
)
