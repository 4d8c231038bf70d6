/*
 * Completes the PKCE login by exchanging the code and stored verifier for a token. It then stores
 * the token, refreshes it when a first value is present, and tracks a login event.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository

suspend fun userLoginAuthorization(code: String) {
    // PKCE Step 3: Exchange code + code_verifier for access_token
    val response = FireworkRepository.requestAccessToken(code, FwSDK.redirectUri ?: "", FwSDK.codeVerifier ?: "")
    val tokenResponse = FwSDK.storeTokenResponse(response)
    tokenResponse.first?.let {
        FwSDK.refreshAccessToken(it, tokenResponse.second)
    }
    com.velsalin.fireworklibrary.FwSDK.populateEventFields(com.velsalin.fireworklibrary.VisitorEvents.fieldMap)
    com.velsalin.fireworklibrary.FwSDK.trackVisitorEvent(
        "session:login", null, null
    )
}
