package com.fentavio.storyly.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The config the init endpoint answers, cached per storyly id; cachedAt is when it was fetched
 * (the repository refreshes it after an hour).
 */
@Serializable
internal class StorylyConfig(
    @SerialName("cached_at")
    var cachedAt: Long? = null
)
