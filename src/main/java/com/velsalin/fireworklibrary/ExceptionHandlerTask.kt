package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marks all embed instances as unauthorized on the main thread.
 *
 * Run from the SDK's exception handler.
 */
internal class ExceptionHandlerTask {
    /** Marks all active embed instances as unauthorized on the main thread. */
    suspend fun execute() = withContext(Dispatchers.Main) {
        // Every entry is set to false whatever its current value; an empty map changes nothing.
        FwSDK.map.forEach { (_, embed) ->
            embed.isAuthorized.value = false
        }
    }
}
