/*
 * Factory functions wire a stream id to concrete repositories: chat gets a websocket source plus a
 * chat API from RetrofitImplProvider, and livestream gets a source over the livestream API.
 */
package com.velsalin.fireworklibrary.chat.data

import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.ServiceLocator
import com.velsalin.fireworklibrary.api.ChatRemoteDataSourceHelper
import com.velsalin.fireworklibrary.api.RetrofitImplProvider
import com.velsalin.fireworklibrary.chat.WebsocketSource
import com.velsalin.fireworklibrary.livestream.data.LivestreamRemoteDataSource
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl

/**
 * Set once when the file loads, from the fw.chat.url key and a default host; both factories share
 * it.
 */
private var host = Util.hostSetting("fw.chat.url", "https://api.backend.example")

fun createChatRepository(
    streamId: String,
): ChatRepositoryImpl {
    // Each call builds new sources; the chat service itself comes from ServiceLocator.
    return ChatRepositoryImpl(
        WebsocketSource(ServiceLocator.getOrCreateChatService(), streamId),
        ChatRemoteDataSourceHelper(RetrofitImplProvider.provideChatApi(host)),
        streamId
    )
}

fun createLivestreamRepository(
    streamId: String,
): LivestreamRepositoryImpl {
    return LivestreamRepositoryImpl(
        streamId,
        LivestreamRemoteDataSource(RetrofitImplProvider.provideLivestreamApi(host))
    )
}
