/*
 * Sends the V2 map-user-with-phone request through the lenient SugarApi service and exposes the
 * result as LiveData. request builds the call, makes a new SugarNetworkLiveData, enqueues it with
 * a V2 callback that fills it, and returns the live data before the call completes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class MapUserWithPhoneNoV2Repository : TypedRequest<MapUserWithPhoneNoV2, MapUserWithPhoneNoResponseBody>() {
    override fun resourcePath(): String {
        return "users"
    }

    override fun request(request: MapUserWithPhoneNoV2): LiveData<MapUserWithPhoneNoResponseBody> {
        val call = NetworkClient.createLenientService(this, SugarApi::class.java).mapUserWithPhoneNoV2(request)
        // A fresh live data per call, so each observer only sees the response to the request it
        // started.
        val liveData = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()
        call.enqueue(MapUserWithPhoneNoV2Callback(liveData, MapUserWithPhoneNoResponseBody::class.java))
        return liveData
    }

}
