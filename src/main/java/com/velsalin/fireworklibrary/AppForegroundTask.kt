package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the access token and runs the foreground processing on a background thread.
 *
 * Used by [FwSDK.onAppForegrounded].
 */
internal class AppForegroundTask {
    /** Refreshes the access token, clamping a negative expiry to 0, then runs the foreground processing. */
    suspend fun execute() = withContext(Dispatchers.IO) {
        // Skipped when no refresh token is stored; a negative expiresIn is passed as 0, so -30
        // becomes 0.
        FwSDK.refreshToken?.let { refreshTokenStr ->
            FwSDK.refreshAccessToken(refreshTokenStr,
                if (FwSDK.expiresIn < 0) 0 else FwSDK.expiresIn
            )
        }
        // Runs whether or not a refresh happened, after any refresh call returns.
        FwSDK.processAppForegrounded()
    }
}
