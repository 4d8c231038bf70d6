package com.app.sugarcosmetics

import android.app.Application
import android.util.Log
import com.app.sugarcosmetics.session.SessionPrefs
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.SdkStatus

/**
 * The app's Application: starts the video library with the app's client id and the signed-in
 * customer as its partner user (null for a guest), and the Facebook SDK (its app id is in the manifest) that
 * the analytics log app events to. The shop API's base URL is read by
 * NetworkClient from its own settings, so nothing else is set up here.
 */
class SugarApplication : Application(), FwSDK.SdkStatusListener {

    override fun onCreate() {
        super.onCreate()
        // What Firebase's init provider does on a device (checkout reads the installation id)
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(applicationContext)
        FwSDK.initializeSdk(
            applicationContext,
            getString(R.string.firework_client_id),
            SessionPrefs.getUserId(applicationContext),
            this
        )
    }

    override fun onStatusChanged(sdkStatus: SdkStatus, message: String) {
        Log.d("SugarApplication", "Video SDK $sdkStatus: $message")
    }
}
