/*
 * Counters of a live stream, as Gson reads them from the insights object of a live stream reply.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

/**
 * A missing counter key leaves its Int at 0, because each Int is a primitive field that Gson fills
 * directly.
 */
data class InsightsDto(
    @SerializedName("share_count") val shareCount: Int,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("dislike_count") val dislikeCount: Int,
    @SerializedName("save_count") val saveCount: Int,
    @SerializedName("earning_count") val earningCount: Int,
    @SerializedName("user_mention_count") val userMentionCount: Int,
    @SerializedName("attendees_count") val attendeesCount: Int,
    @SerializedName("users_count") val usersCount: Int,
    @SerializedName("entity_schemes") val entitySchemeDtos: List<EntityDto>?,
)
