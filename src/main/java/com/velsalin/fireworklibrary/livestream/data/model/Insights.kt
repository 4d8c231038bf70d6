package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.livestream.api.model.EntityDto

/**
 * Counters of a live stream.
 */
data class Insights(
    val shareCount: Int,
    val commentCount: Int,
    val likeCount: Int,
    val dislikeCount: Int,
    val saveCount: Int,
    val earningCount: Int,
    val userMentionCount: Int,
    val attendeesCount: Int,
    val usersCount: Int,
    val entitySchemeDtos: List<EntityDto>?,
)
