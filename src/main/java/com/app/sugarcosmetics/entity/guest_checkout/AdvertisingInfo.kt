package com.app.sugarcosmetics.entity.guest_checkout

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the device's advertising id from Google Play services. Blocking: call it off the main thread.
 */
class AdvertisingInfo(private val context: Context) {

    fun getAdvertisingId(): String? {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }
}
