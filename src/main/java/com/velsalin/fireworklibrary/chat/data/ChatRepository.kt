/*
 * Contract for per-stream chat data: LiveData properties expose stream state, counts, username and
 * pinned content, while functions page history, observe entities and messages, send messages and
 * reactions, and connect or disconnect. Observers of messages and history take the caller's
 * CoroutineScope instead of owning one.
 */
package com.velsalin.fireworklibrary.chat.data

import androidx.lifecycle.LiveData
import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.PinnedMessage
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    // data
    val streamStatus: LiveData<LiveStreamStatus>
    val updateUsernameResult: LiveData<String?>
    val replayUrl: LiveData<String?>
    val currentEntity: LiveData<Entity?>
    val featuredEntity: LiveData<Entity?>
    val username: LiveData<String>
    val viewerCount: LiveData<Int>
    val likeCount: LiveData<Int>
    val pinnedMessage: LiveData<PinnedMessage?>

    //pagination
    fun selectPage(page: Int)

    // action event
    fun observeEntities(): Flow<Entity>
    fun observeChatHistory(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>>

    // action UI
    fun loadMessages(coroutineScope: CoroutineScope)

    // chat event
    fun observeMessages(coroutineScope: CoroutineScope): LiveData<List<ChatMessage>>

    /**
     * Message and reaction bodies are untyped maps; reactions allow null values, messages do not.
     */
    fun sendMessage(message: Map<String, Any>)

    // Listening to featured product
    fun observeFeaturedEntities(): Flow<Entity>

    fun removeMessage(messageId: Int)

    // Websocket
    fun connect()

    fun disconnect()

    // reaction
    fun sendReaction(message: Map<String, Any?>)

    /**
     * Config is passed as an untyped map of non-null values.
     */
    fun updateStreamConfig(config: Map<String, Any>)
}
