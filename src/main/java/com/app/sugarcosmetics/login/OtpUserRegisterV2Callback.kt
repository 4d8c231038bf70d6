/*
 * Sets the V2 registration reply on the repository's LiveData, whether the call succeeds or fails,
 * so the caller has one value to watch.
 */
package com.app.sugarcosmetics.login

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OtpUserRegisterV2Callback(
    private val liveData: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>,
    clazz: Class<MapUserWithPhoneNoResponseBody>
) : SugarCallback<MapUserWithPhoneNoResponseBody>(clazz) {

    /**
     * The failure body goes to the same LiveData as a success and may be null, so observers have
     * to check its contents.
     */
    override fun fail(body: MapUserWithPhoneNoResponseBody?) {
        liveData.value = body
    }

    override fun response(response: MapUserWithPhoneNoResponseBody?) {
        liveData.value = response
    }
}
