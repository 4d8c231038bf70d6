/*
 * Sends the map-user-with-phone request through the lenient SugarApi service and exposes the
 * result as LiveData. request builds the call, makes a new SugarNetworkLiveData, enqueues the call
 * with a callback that fills it, and returns the live data at once. The value arrives later, when
 * the callback runs.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class MapUserWithPhoneNoRepository : TypedRequest<MapUserWithPhoneNo, MapUserWithPhoneNoResponseBody>() {
    override fun resourcePath(): String {
        return "users"
    }

    override fun request(request: MapUserWithPhoneNo): LiveData<MapUserWithPhoneNoResponseBody> {
        val call = NetworkClient.createLenientService(this, SugarApi::class.java).mapUserWithPhoneNo(request)
        // A fresh live data per call, so observers of an earlier request never receive a later
        // response.
        val liveData = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()
        call.enqueue(MapUserWithPhoneNoCallback(liveData, MapUserWithPhoneNoResponseBody::class.java))
        return liveData
    }

}
