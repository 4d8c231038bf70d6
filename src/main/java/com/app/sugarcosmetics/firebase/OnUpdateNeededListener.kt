package com.app.sugarcosmetics.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface OnUpdateNeededListener {
    /**
     * Invoked once the remote config has been fetched and activated
     */
    fun onConfigFetched(remoteConfig: FirebaseRemoteConfig)

    /**
     * Invoked when fetching the remote config fails
     */
    fun onFailure()
}
