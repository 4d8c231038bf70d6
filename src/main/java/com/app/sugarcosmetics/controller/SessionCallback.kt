package com.app.sugarcosmetics.controller

/**
 * Exactly one of these fires per notifySessionState call, depending on whether the session is
 * valid.
 */
interface SessionCallback {

    /**
     * @param userToken - unique user token
     */
    fun onSessionTokenReady(userToken: String?)

    /**
     * get device Id
     *
     * @param deviceId - unique device id
     */
    fun onDeviceIdReady(deviceId: String?)
}
