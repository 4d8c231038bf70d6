/*
 * Builds the Livestream model from its DTO by handing each nested part to an injected mapper and
 * turning the products into a map keyed by id.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus

class LivestreamMapper(
    private val productMapper: ProductMapper,
    val entityMapper: EntityMapper,
    private val replayMapper: ReplayMapper,
    private val insightsMapper: InsightsMapper,
): Mapper<LivestreamDto, Livestream> {
    override fun map(input: LivestreamDto): Livestream {
        // Entities, highlight entity and pinned text are optional and become null when absent.
        // Insights, replay and products are mapped directly, so the DTO must carry them. replayId
        // comes from the same replay DTO.
        return Livestream(
            isLive = input.isLive,
            entities = input.entities?.let { entityMapper.mapList(it) },
            title = input.title,
            description = input.description,
            thumbnail = input.thumbnail,
            highlightEntity = input.entity?.let { entityMapper.map(it) },
            pinnedText = input.pinnedMessage?.text,
            insights = insightsMapper.map(input.insights),
            status = LiveStreamStatus.fromString(input.status),
            isPurchaseIntent = input.isPurchaseIntent,
            purchaseUrl = input.purchaseUrl,
            replay = replayMapper.map(input.replay),
            products = toProductMap(productMapper.mapList(input.products)),
            replayId = input.replay.id,
        )
    }
}
