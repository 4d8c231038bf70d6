/*
 * Keeps one livestream's chat and stream state for both replay and live viewing. For replay,
 * loadMessages and observeMessages page the history from ChatRemoteDataSource into per-second
 * maps. selectPage and removeMessage then rebuild the pinned message, the highlighted entity and
 * the chat list for a playback position. For live viewing, observeChatHistory waits, reconnects
 * the websocket and reads its event channel, turning each event into LiveData updates or entity
 * callbacks. The chats list is shared by the replay and live paths, so changes made by either path
 * show up in what the other emits.
 */
package com.velsalin.fireworklibrary.chat.data

import androidx.lifecycle.map
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.api.ChatRemoteDataSource
import com.velsalin.fireworklibrary.chat.WebsocketSourceInterface
import com.velsalin.fireworklibrary.chat.api.model.Action
import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.data.model.PinnedMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.utils.MapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.util.Stack
import java.util.UUID

class ChatRepositoryImpl(
    private val websocketSource: WebsocketSourceInterface,
    private val chatRemoteDataSource: ChatRemoteDataSource,
    private val liveStreamId: String
): ChatRepository {

    /**
     * Actions applied by selectPage, oldest at the bottom, so the top is the latest action in
     * effect; popping undoes them newest first.
     */
    private val actionStack: Stack<Action> = Stack()

    /**
     * Keys are atTime truncated to whole seconds; each second holds its messages by id, in the
     * order they arrived.
     */
    private val hashMapMessages: HashMap<Int, LinkedHashMap<String, ChatMessage>> = hashMapOf()
    /**
     * Both _replayChat and _liveChat emit this same list object, which is mutated in place.
     */
    private val chats = mutableListOf<ChatMessage>()
    /**
     * First second not yet copied from hashMapMessages into chats by collectMessagesUntil.
     */
    private var startTime = 0

    /**
     * Past actions keyed by atTime truncated to whole seconds; a later action in the same second
     * replaces the earlier one.
     */
    private val hashMapActions: HashMap<Int, Action> = hashMapOf()
    /**
     * First second not yet applied by the forward loop in selectPage.
     */
    private var lastCheckedActionTime = 0

    private val messageMapper = MapperFactory.messageMapper
    private val pinnedMessageMapper = MapperFactory.pinnedMessageMapper
    private val payloadEntityMapper = MapperFactory.payloadEntityMapper

    /**
     * Paging cursor for fetchPastActions; being a field, it ends at 0.0 once the last page is
     * read.
     */
    private var since = 0.0
    /**
     * Set before the channel is fetched, so the channel is read at most once, even when
     * getEventChannel returned null.
     */
    private var isSubscribed = false

    private val currentPlayback = MutableLiveData<Int>()
    private val _liveChat = MutableLiveData<List<ChatMessage>>()
    /**
     * Sets the playback position, which makes _replayChat recompute through collectMessagesUntil.
     */
    override fun removeMessage(position: Int) {
        currentPlayback.value = position
    }

    /**
     * Transformations map only tracks currentPlayback while the result has an active observer.
     */
    private val _replayChat = currentPlayback.map { position ->
        collectMessagesUntil(position)
    }

    // Rebuilds the replay chat so that it holds every message up to the given time.
    private fun collectMessagesUntil(time: Int): List<ChatMessage> {
        // Drops messages at or after the new time and moves startTime to one past the last kept
        // message. Example: chats at seconds 3, 5 and 9 with time 6 removes the 9 and sets
        // startTime to 6. The loop then adds second 6 and startTime becomes 7.
        while (chats.size > 0 && chats.last().atTime >= time) {
            chats.removeAt(chats.size-1)
            startTime = if (chats.isEmpty()) {
                0
            } else {
                chats.last().atTime.toInt().plus(1)
            }
        }
        // When seeking forward nothing is removed and copying resumes from the previous startTime;
        // if startTime is already past time, the range is empty.
        for (i in startTime..time) {
            val messages = hashMapMessages[i]
            if (messages != null) {
                chats.addAll(messages.values)
            }
        }
        startTime = time.plus(1)
        return chats
    }

    private val _replayUrl = MutableLiveData<String?>()
    override val replayUrl: LiveData<String?>
        get() = _replayUrl

    private val _viewerCount = MutableLiveData<Int>()
    override val viewerCount: LiveData<Int>
        get() = _viewerCount
    private val _heartCount = MutableLiveData<Int>()
    override val likeCount: LiveData<Int>
        get() = _heartCount

    private val _username = MutableLiveData<String>()
    override val username: LiveData<String>
        get() = _username

    private val _updateUsernameResult = MutableLiveData<String?>()
    override val updateUsernameResult: LiveData<String?>
        get() = _updateUsernameResult

    private val _livestream = MutableLiveData<Livestream>()

    private val _livestreamStatus = MutableLiveData<LiveStreamStatus>()
    override val streamStatus: LiveData<LiveStreamStatus>
        get() = _livestreamStatus

    private val _pinnedMessage = MutableLiveData<PinnedMessage?>()
    override val pinnedMessage: LiveData<PinnedMessage?>
        get() = _pinnedMessage

    private val _highlightEntity = MutableLiveData<Entity?>()
    override val featuredEntity: LiveData<Entity?>
        get() = _highlightEntity

    private val _unhighlightEntity = MutableLiveData<Entity?>()
    override val currentEntity: LiveData<Entity?>
        get() = _unhighlightEntity

    private val _enableEntity = MutableLiveData<Entity>()

    /**
     * Holds the callback of the latest observeEntities collector; a new collection replaces it,
     * and enable_entity events reach only that one.
     */
    var enabledEntityCallback: EntityCallback? = null
    override fun observeEntities(): Flow<Entity> = callbackFlow {
        enabledEntityCallback = object : EntityCallback {
            override fun onEntity(entity: Entity) {
                // trySendBlocking blocks the thread reading websocket events while the flow's
                // buffer is full.
                trySendBlocking(entity)
            }
        }
        // Clearing on close stops events from going to a flow that is no longer collected.
        awaitClose {
            enabledEntityCallback = null
        }
    }

    /**
     * disable_entity events are delivered through this callback, which is set by the latest
     * observeFeaturedEntities collector.
     */
    var disabledEntityCallback: EntityCallback? = null
    override fun observeFeaturedEntities(): Flow<Entity> = callbackFlow {
        disabledEntityCallback = object : EntityCallback {
            override fun onEntity(entity: Entity) {
                trySendBlocking(entity)
            }
        }
        awaitClose {
            disabledEntityCallback = null
        }
    }

    override fun disconnect() {
        websocketSource.disconnect()
    }

    override fun connect() {
        // Pushes event type heart with an empty payload.
        websocketSource.pushMessage("heart", mutableMapOf())
    }

    override fun sendMessage(message: Map<String, Any>) {
        websocketSource.pushMessage("connect", message)
    }

    fun reconnectWebsocket() {
        websocketSource.connect()
    }

    override fun updateStreamConfig(conf: Map<String, Any>) {
        val data = mutableMapOf<String, Any>()
        // Copies conf into a new mutable map before pushing it.
        data.putAll(conf)
        websocketSource.pushMessage("update_username", data)
    }

    override fun selectPage(timestamp: Int) {
        // Seeking backwards: undo every action at or after the new position.
        if (!actionStack.isEmpty() && actionStack.peek().atTime.toInt() > timestamp) {
            while (!actionStack.isEmpty() && actionStack.peek().atTime.toInt() >= timestamp) {
                val action = actionStack.pop()
                // Each undo restores what the action replaced; unhighlight and unpin restore the
                // entity or text carried in their own payload.
                when (action.actionType) {
                    "highlight_entity" -> _highlightEntity.value = null
                    "pin_message" -> _pinnedMessage.value = null
                    "unhighlight_entity" -> _highlightEntity.value = Entity("product", action.payload.entityId)
                    "unpin_message" -> _pinnedMessage.value = PinnedMessage(action.payload.text ?: "")
                }
            }

            // Pops the newest action still before timestamp and restarts the forward loop at its
            // second, so that action is pushed and applied again. Example: with actions at 2, 8
            // and 15, seeking to 10 undoes 15 and pops 8. The loop then replays seconds 8 through
            // 10.
            lastCheckedActionTime = if (!actionStack.isEmpty()) actionStack.pop().atTime.toInt() else 0
        }

        // Apply every action between the last checked time and the new position.
        for (i in lastCheckedActionTime..timestamp) {
            val action = hashMapActions[i] ?: continue
            actionStack.push(action)
            when (action.actionType) {
                "highlight_entity" -> _highlightEntity.value = Entity("product", action.payload.entityId)
                "unpin_message" -> _pinnedMessage.value = null
                "unhighlight_entity" -> _highlightEntity.value = null
                "pin_message" -> action.payload.text?.let {
                    _pinnedMessage.value = PinnedMessage(
                        it
                    )
                }
            }
        }
        lastCheckedActionTime = timestamp + 1
    }

    override fun sendReaction(payload: Map<String, Any?>) {
        val reaction = mutableMapOf<String, Any>()
        // Null values are dropped because the pushed map only holds non-null values; each reaction
        // gets a fresh random message_id.
        for ((key, value) in payload) if (value != null) reaction[key] = value
        reaction["message_id"] = UUID.randomUUID().toString()
        websocketSource.pushMessage("message", reaction)
    }

    override fun loadMessages(scope: CoroutineScope) {
        scope.launch {
            // Only actions are fetched here; selectPage applies them once their pages have
            // arrived.
            fetchPastActions()
        }
    }

    override fun observeMessages(scope: CoroutineScope): LiveData<List<ChatMessage>> {
        scope.launch {
            fetchPastMessages()
        }
        return _replayChat
    }

    private suspend fun fetchPastActions() {
        // Starts from the since field and moves it to each page's nextPage.since. The loop waits a
        // second between pages and stops when nextPage is null.
        var actions = chatRemoteDataSource.getActions(liveStreamId, since)
        while (true) {
            since = actions.nextPage?.since ?: 0.0
            for (action in actions.actions) {
                hashMapActions[action.atTime.toInt()] = action
            }
            delay(1000)
            if (actions.nextPage == null) {
                break
            }
            actions = chatRemoteDataSource.getActions(liveStreamId, since)
        }
    }

    private suspend fun fetchPastMessages() {
        // Pages through the history in the same way as fetchPastActions, using its own
        // cursor.
        var messagesSince = 0.0
        // The cursor starts at 0.0 on each call, so calling observeMessages again fetches every
        // page; a repeated message overwrites the one with the same id in its second.
        var messages = chatRemoteDataSource.getChatMessages(liveStreamId, messagesSince)
        while (true) {
            messagesSince = messages.nextPage?.since ?: 0.0
            for (message in messages.chatMessages) {
                // getOrPut creates a second's map when the first message for that second arrives.
                hashMapMessages.getOrPut(message.atTime.toInt()) { linkedMapOf() }[message.id] = message
            }
            delay(1000)
            if (messages.nextPage == null) {
                break
            }
            messages = chatRemoteDataSource.getChatMessages(liveStreamId, messagesSince)
        }
    }

    private suspend fun subscribeToWebSocket() {
        if (isSubscribed) {
            return
        }
        isSubscribed = true
        val channel = websocketSource.getEventChannel() ?: return
        // consume cancels the channel when the loop ends or throws.
        channel.consume {
            for (event in this) {
                // Events without a payload are skipped.
                val data = event.payload ?: continue
                when(event.eventType) {
                    "message" -> {
                        try {
                            // A mapping failure is logged, and the loop goes on with the next
                            // event.
                            val message = messageMapper.map(data as Map<String, Any>)
                            // Messages from the current username are also forwarded to
                            // FireworkLiveStream.postChatMessage.
                            if (message.from == _username.value) {
                                FireworkLiveStream.postChatMessage(
                                    message.id,
                                    message.from,
                                    message.message
                                )
                            }
                            chats.add(message)
                            // LiveData setValue must run on the main thread, so every update in
                            // this loop depends on the dispatcher of the scope passed to
                            // observeChatHistory.
                            _liveChat.value = chats
                        } catch (e: Throwable) {
                            Log.e("MESSAGE", e.message ?: "")
                        }
                    }
                    "heart_batch" -> {
                        // Counts are read as Double. A missing or differently typed value throws
                        // outside any try, which ends the loop and cancels the channel.
                        val batchCount = data["batch_count"] as Double
                        _heartCount.value = batchCount.toInt()
                    }
                    "join_batch" -> {
                        val viewersCount = data["viewers_count"] as Double
                        _viewerCount.value = viewersCount.toInt()
                    }
                    "complete_live_stream" -> {
                        // Clears the list shared with the replay chat as well.
                        chats.clear()
                        _liveChat.value = chats
                        val liveStreamDetail = data["live_stream_detail"] as Map<String, Any>
                        val replayDetail = liveStreamDetail["replay"] as Map<String, Any>
                        (replayDetail["url"])?.let {
                            // Only a non-null url is published; the status switches to REPLAY
                            // either way.
                            _replayUrl.value = it as String
                        }
                        _livestreamStatus.value = LiveStreamStatus.REPLAY
                    }
                    "pin_message" -> {
                        data["payload"]?.let {
                            _pinnedMessage.value = pinnedMessageMapper.map(it as Map<String, Any>)
                        }
                    }
                    "unpin_message" -> {
                        _pinnedMessage.value = null
                    }
                    "disable_entity" -> {
                        // as? casts make a payload or entity_id of another type get ignored
                        // instead of throwing.
                        val payload = data["payload"] as? Map<*, *>
                        val entityId = payload?.get("entity_id") as? String
                        if (entityId != null) {
                            disabledEntityCallback?.onEntity(Entity("product", entityId))
                        }
                    }
                    "enable_entity" -> {
                        val payload = data["payload"] as? Map<*, *>
                        val entityId = payload?.get("entity_id") as? String
                        if (entityId != null) {
                            enabledEntityCallback?.onEntity(Entity("product", entityId))
                        }
                    }
                    "highlight_entity" -> {
                        data["payload"]?.let {
                            _highlightEntity.value = payloadEntityMapper.map(it as Map<String, Any>)
                        }
                    }
                    "unhighlight_entity" -> {
                        _highlightEntity.value = null
                    }
                    "join_reply" -> {
                        // This username is the one the message branch compares senders against.
                        _username.value = data["username"] as String
                    }
                    "pause_live_stream" -> {
                        _livestreamStatus.value = LiveStreamStatus.PAUSED
                    }
                    "resume_live_stream" -> {
                        _livestreamStatus.value = LiveStreamStatus.ACTIVE
                    }
                    "start_live_stream" -> {
                        _livestreamStatus.value = LiveStreamStatus.ACTIVE
                    }
                    "update_username_error" -> {
                        _updateUsernameResult.value = data["message"] as String
                    }
                    "update_username_ok" -> {
                        _username.value = data["message"] as String
                        // An empty string marks success, while the error branch publishes the
                        // server's message.
                        _updateUsernameResult.value = ""
                    }
                }
            }
        }
    }

    override fun observeChatHistory(scope: CoroutineScope): LiveData<List<ChatMessage>> {
        scope.launch {
            // Waits three seconds before reconnecting; the live chat LiveData is returned at once
            // and fills as events arrive.
            delay(3000)
            reconnectWebsocket()
            subscribeToWebSocket()
        }
        return _liveChat
    }

    /**
     * Bridges websocket entity events into the callbackFlow of observeEntities and
     * observeFeaturedEntities.
     */
    interface EntityCallback {
        fun onEntity(entity: Entity)
    }
}
