/*
 * Abstracts fetching a live stream's actions and chat messages since a given point, so callers do
 * not depend on Retrofit directly.
 */
package com.velsalin.fireworklibrary.api

import com.velsalin.fireworklibrary.chat.api.model.Actions
import com.velsalin.fireworklibrary.chat.api.model.ChatMessages

interface ChatRemoteDataSource {
    suspend fun getActions(
        streamId: String,
        since: Double,
    ): Actions

    suspend fun getChatMessages(
        streamId: String,
        since: Double
    ): ChatMessages

}
