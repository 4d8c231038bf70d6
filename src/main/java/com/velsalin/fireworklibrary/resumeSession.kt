/*
 * Tracks a session_resume visitor event, with no embed instance or properties, on the IO
 * dispatcher.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resumeSession() {
    withContext(Dispatchers.IO) {
        com.velsalin.fireworklibrary.FwSDK.trackVisitorEvent("session:session_resume", null, null)
    }
}
