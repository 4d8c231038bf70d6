/*
 * Bridges a network callback to LiveData: the failure hook and the success hook both write the
 * body, possibly null, into one live data.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class MapUserWithPhoneNoCallback(private val liveData: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>,
                                 c: Class<MapUserWithPhoneNoResponseBody>) : SugarCallback<MapUserWithPhoneNoResponseBody>(c) {
    override fun fail(body: MapUserWithPhoneNoResponseBody?) {
        // Observers cannot tell failure from success by this write alone; only the body's contents
        // differ.
        liveData.value = body
    }

    override fun response(body: MapUserWithPhoneNoResponseBody?) {
        liveData.value = body
    }
}
