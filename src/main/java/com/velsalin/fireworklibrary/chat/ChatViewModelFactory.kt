/*
 * Creates chat view models, handing each one the ChatRepository given to this factory.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.chat.data.ChatRepository

class ChatViewModelFactory(private val chatRepository: ChatRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class needs a public constructor taking exactly one ChatRepository;
        // otherwise getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(ChatRepository::class.java).newInstance(chatRepository)
    }
}
