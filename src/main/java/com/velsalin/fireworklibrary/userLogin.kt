/*
 * Starts a PKCE authorization-code login. It makes a fresh random code verifier, derives its S256
 * challenge and opens FireworkWebClientActivity on the authorize URL. The verifier stays in
 * FwSDK.codeVerifier for userLoginAuthorization, so a second login replaces the first one's
 * verifier. Nothing happens when FwSDK.applicationContext is null.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import android.util.Base64
import java.security.MessageDigest
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity
import java.util.UUID

fun userLogin() {
    FwSDK.applicationContext?.let { context ->
        // Reset and regenerate the code verifier on login
        FwSDK.codeVerifier = null
        FwSDK.codeVerifier = UUID.randomUUID().toString()

        // PKCE Step 1: Compute code_challenge from the code_verifier
        val codeVerifier = FwSDK.codeVerifier
        if (codeVerifier != null) {
            // The challenge is the SHA-256 of the verifier's ASCII bytes, base64url-encoded
            // without padding or line breaks.
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            val codeChallenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

            // PKCE Step 2: Build the authorization URL with code_challenge
            val loginActivityUrl = Util.baseUrl() + "/oauth/authorize?response_type=code&redirect_uri=${FwSDK.redirectUri}&code_challenge=${codeChallenge}&code_challenge_method=S256&client_id=${FwSDK.getClientId()}"
            Intent(FwSDK.applicationContext, FireworkWebClientActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("action_url", loginActivityUrl)
                putExtra("redirect_uri", FwSDK.redirectUri)
            }.let {
                context.startActivity(it)
            }
        }
    }
}
