package com.velsalin.fireworklibrary

import android.content.Context
import com.velsalin.fireworklibrary.api.FireworkRepository
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes the full SDK initialization sequence on background and main threads.
 */
internal class InitializeTask(
    private val partnerUserId: String,
    private val applicationContext: Context
) {
    /** Runs the background, main-thread and ad config steps in that order. */
    suspend fun execute() {
        // Each step suspends until done, so main-thread setup starts only after the token response
        // is stored, and ad config loads last.
        runBackground()
        runMain()
        runAdConfig()
    }

    /** Runs the background-thread initialization steps (token request, analytics, session setup). */
    suspend fun runBackground() = withContext(Dispatchers.IO) {
        // If this request throws, none of the later steps run, so no login or launch events are
        // tracked.
        val tokenResponse = FireworkRepository.requestGuestToken(
            strUrl = Util.baseUrl() + "/oauth/token",
            clientId = FwSDK.clientId,
            guestId = FwSDK.guestId,
            partnerId = partnerUserId
        )
        // The session id is set before the visitor events below are tracked.
        FwSDK.sessionId = FwSDK.generateSessionId()
        FwSDK.configurePixelEndpoints()
        FwSDK.storeTokenResponse(tokenResponse)
        FwSDK.initAdvertisingId(applicationContext)
        // Event fields are filled before the three visitor events are tracked.
        FwSDK.populateEventFields(VisitorEvents.fieldMap)
        FwSDK.trackVisitorEvent("session:login", null, null)
        FwSDK.trackVisitorEvent("system:launch_app", null, null)
        FwSDK.trackVisitorEvent("session:session_create", null, null)
    }

    /** Runs the main-thread initialization steps (player setup, session lifecycle). */
    suspend fun runMain() = withContext(Dispatchers.Main) {
        FwSDK.initializeGlobalObjects(applicationContext)
        // Initialized is reported before the embeds are authorized.
        FwSDK.notifySdkStatus(SdkStatus.Initialized, "")
        FwSDK.applyAuthorization(FwSDK.map, true)
        FwSDK.processAppForegrounded()
        // Refresh runs only when a refresh token is present; expiresIn is passed unclamped here.
        FwSDK.refreshToken?.let { FwSDK.refreshAccessToken(it, FwSDK.expiresIn) }
    }

    /** Loads the ad config on a background thread. */
    suspend fun runAdConfig() = withContext(Dispatchers.IO) {
        FwSDK.loadAdConfig()
    }
}
