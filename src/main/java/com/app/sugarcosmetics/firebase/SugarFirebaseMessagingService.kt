/*
 * Receives Firebase Cloud Messaging callbacks, passing WebEngage-sourced message data and every
 * new registration token to the WebEngage SDK; other messages are ignored.
 */
package com.app.sugarcosmetics.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.webengage.sdk.android.WebEngage

class SugarFirebaseMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.getData()
        // Only payloads whose source key equals "webengage" are handed to WebEngage.
        if(data.containsKey("source") &&
            "webengage".equals(data.get("source"))) {
            println(data)
            WebEngage.get().receive(data)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // WebEngage is given each refreshed token for this device.
        WebEngage.get().setRegistrationID(token)
    }
}
