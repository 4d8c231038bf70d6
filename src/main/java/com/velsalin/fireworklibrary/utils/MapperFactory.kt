/*
 * Holds one lazily built instance of each mapper, created on first access through Kotlin's default
 * synchronized lazy, so callers share them.
 */
package com.velsalin.fireworklibrary.utils

object MapperFactory {
    val messageMapper by lazy{
        MessageMapper()
    }

    val unitMapper by lazy{
        ProductUnitMapper()
    }

    val imageMapper by lazy{
        ProductImageMapper()
    }

    /**
     * Reading productMapper first builds imageMapper and unitMapper, and livestreamMapper reuses
     * these same productMapper and entityMapper instances.
     */
    val productMapper by lazy{
        ProductMapper(imageMapper, unitMapper)
    }

    val entityMapper by lazy{
        EntityMapper()
    }

    val replayMapper by lazy{
        ReplayMapper()
    }

    val insightsMapper by lazy {
        InsightsMapper()
    }

    val livestreamMapper by lazy {
        LivestreamMapper(
            productMapper = productMapper,
            entityMapper = entityMapper,
            replayMapper = replayMapper,
            insightsMapper = insightsMapper
        )
    }

    val pinnedMessageMapper by lazy {
        PinnedMessageMapper()
    }

    val payloadEntityMapper by lazy {
        PayloadEntityMapper()
    }

}
