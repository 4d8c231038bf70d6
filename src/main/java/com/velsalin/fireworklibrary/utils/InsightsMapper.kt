/*
 * Copies the insight counters from the API DTO into the Insights model field by field, with no
 * defaults or conversion.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.livestream.api.model.InsightsDto
import com.velsalin.fireworklibrary.livestream.data.model.Insights

class InsightsMapper: Mapper<InsightsDto, Insights> {
    override fun map(input: InsightsDto): Insights {
        return Insights(
            shareCount = input.shareCount,
            commentCount = input.commentCount,
            likeCount = input.likeCount,
            dislikeCount = input.dislikeCount,
            saveCount = input.saveCount,
            earningCount = input.earningCount,
            userMentionCount = input.userMentionCount,
            attendeesCount = input.attendeesCount,
            usersCount = input.usersCount,
            entitySchemeDtos = input.entitySchemeDtos
        )
    }
}
