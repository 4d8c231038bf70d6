/*
 * Turns the outcome of a pincode call into a value on the LiveData that
 * PincodeRepository.fetchPincode returned, so observers of that LiveData get the result.
 */
package com.app.sugarcosmetics.mycartscreen.pincode

import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PincodeVerifyCallback(private val liveData: SugarNetworkLiveData<PincodeVerifyResponse>,
                            clazz: Class<PincodeVerifyResponse>): SugarCallback<PincodeVerifyResponse>(clazz) {
    /**
     * Failure and success both write to the same LiveData, so observers must tell them apart by
     * the object's contents. The object may be null.
     */
    override fun fail(`object`: PincodeVerifyResponse?) {
        liveData.value = `object`
    }

    override fun response(`object`: PincodeVerifyResponse?) {
        liveData.value = `object`
    }

}
