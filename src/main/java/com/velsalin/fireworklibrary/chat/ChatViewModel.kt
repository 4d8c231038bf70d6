package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus

/**
 * State of the live-stream chat panel: the chat input and emoji panel, the user-name dialog, and
 * the messages of the stream (live over the socket, or the recorded ones of a replay, paged by the
 * playback position).
 */
class ChatViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    private var chatText: String? = null
    private var dialogUsernameText: String? = null

    private val _show = MutableLiveData(false)
    /** The chat input has the focus, so the chat is expanded. */
    val show: LiveData<Boolean>
        get() = _show

    private val _showEmoji = MutableLiveData(false)
    val showEmoji: LiveData<Boolean>
        get() = _showEmoji

    private val _chatSent = MutableLiveData<Boolean>()
    val chatSent: LiveData<Boolean>
        get() = _chatSent

    private val _showEditUsernameDialog = MutableLiveData(false)
    val showEditUsernameDialog: LiveData<Boolean>
        get() = _showEditUsernameDialog

    fun setChatText(text: String?) {
        chatText = text
    }

    fun setChatFocus(focused: Boolean) {
        _show.value = focused
    }

    fun setDialogUsernameText(text: String?) {
        dialogUsernameText = text
    }

    fun setEditUsernameFocus(focused: Boolean) {
        _showEditUsernameDialog.value = focused
    }

    fun setShowEmoji(show: Boolean) {
        _showEmoji.value = show
    }

    /** Replays follow the playback position (ms) with the actions recorded up to it. */
    fun updatePlaybackPosition(position: Int) {
        chatRepository.selectPage(position / 1000)
    }

    /** A replay shows its recorded messages; a live stream the messages arriving on the socket. */
    fun chatMessages(livestream: Livestream): LiveData<List<ChatMessage>>? {
        return if (livestream.status == LiveStreamStatus.REPLAY) {
            chatRepository.loadMessages(viewModelScope)
            chatRepository.observeMessages(viewModelScope)
        } else {
            chatRepository.observeChatHistory(viewModelScope)
        }
    }

    /** Sends a chat message (e.g. an emoji as "text") over the socket; sent messages count as chat sent. */
    fun sendMessage(message: Map<String, Any>) {
        chatRepository.sendMessage(message)
        _chatSent.value = true
    }

    fun disconnect() {
        chatRepository.disconnect()
    }

    /** The repository's connect pushes a "heart" event on the joined socket. */
    fun sendHeart() {
        chatRepository.connect()
    }
}
