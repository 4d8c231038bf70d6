package com.app.sugarcosmetics.firebase

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches the remote config and notifies the [listener] about the result
 */
class UpdateChecker constructor(context: Context, private val listener: OnUpdateNeededListener) {
    companion object UpdateCheckCompanion {
        fun newBuilder(context: Context): UpdateCheckBuilder {
            return UpdateCheckBuilder(context)
        }
    }

    /**
     * This function fetches remote variables from firebase and notifies the [listener]
     * when fetching is complete
     */
    fun fetchAndNotify() {

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val task = remoteConfig.fetch(0)
        task.addOnSuccessListener { onFetchSuccess(remoteConfig, it) }
        task.addOnFailureListener { onFetchFailure(it) }
    }

    private fun onFetchSuccess(remoteConfig: FirebaseRemoteConfig, unused: Void?) {
        remoteConfig.activate()

        listener.onConfigFetched(remoteConfig)
    }


    private fun onFetchFailure(it: Exception) {
        listener.onFailure()
    }
}
