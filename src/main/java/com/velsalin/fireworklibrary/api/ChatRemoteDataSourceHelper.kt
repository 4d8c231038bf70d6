/*
 * Implements the chat data source by forwarding each call unchanged to a ChatApi. It adds no
 * caching, retry or error handling, so any exception the API call throws reaches the caller.
 */
package com.velsalin.fireworklibrary.api

import com.velsalin.fireworklibrary.chat.api.model.Actions
import com.velsalin.fireworklibrary.chat.api.model.ChatMessages

internal class ChatRemoteDataSourceHelper (
    private val chatApi: ChatApi
) : ChatRemoteDataSource {
    override suspend fun getActions(streamId: String, since: Double): Actions {
        return chatApi.getActions(streamId, since)
    }

    override suspend fun getChatMessages(streamId: String, since: Double): ChatMessages {
        return chatApi.getChatMessages(streamId, since)
    }
}
