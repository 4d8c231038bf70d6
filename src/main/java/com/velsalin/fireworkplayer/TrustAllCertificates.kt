/*
 * Implements X509TrustManager by forwarding every client check, server check and accepted-issuer
 * query to the platform's default trust manager, which is loaded once per instance.
 */
package com.velsalin.fireworkplayer

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertificates internal constructor() : X509TrustManager {
    private val platformTrustManager: X509TrustManager = loadPlatformTrustManager()

    override fun checkClientTrusted(certs: Array<X509Certificate>?, authType: String?) {
        platformTrustManager.checkClientTrusted(certs, authType)
    }
    override fun checkServerTrusted(certs: Array<X509Certificate>?, authType: String?) {
        platformTrustManager.checkServerTrusted(certs, authType)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers

    private fun loadPlatformTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore initialises the factory with the system's default trusted certificates.
        // first() throws if no X509TrustManager comes back.
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
