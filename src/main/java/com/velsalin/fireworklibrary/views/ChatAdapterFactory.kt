/*
 * Singleton factory that creates a fresh ChatAdapter on each invocation.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.chat.ChatAdapter

internal object ChatAdapterFactory : () -> ChatAdapter {
    override operator fun invoke() = ChatAdapter()
}
