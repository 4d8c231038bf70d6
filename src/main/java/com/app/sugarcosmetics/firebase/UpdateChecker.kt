package com.app.sugarcosmetics.firebase

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches the remote config and notifies the [listener] about the result
 */
class UpdateChecker constructor(context: Context, private val listener: OnUpdateNeededListener) {
    companion object UpdateCheckCompanion {
        fun newBuilder(context: Context): UpdateCheckBuilder {
            return UpdateCheckBuilder(context)
        }

        /**
         * Fetches the remote config for an [activity] that listens for it, so that the activity
         * itself decides about an update prompt
         */
        fun checkForUpdates(activity: AppCompatActivity) {
            if (activity is OnUpdateNeededListener) {
                newBuilder(activity).setOnUpdateNeededListener(activity).buildAndFetch()
            }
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
        remoteConfig.activate().addOnCompleteListener {
            listener.onConfigFetched(remoteConfig)
        }
    }


    private fun onFetchFailure(it: Exception) {
        listener.onFailure()
    }
}
