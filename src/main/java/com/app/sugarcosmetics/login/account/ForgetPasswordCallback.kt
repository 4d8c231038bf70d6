/*
 * Bridges a forgot-password network call to a live data holder: the failure hook and the success
 * hook both write the received response, which may be null, into the same SugarNetworkLiveData.
 */
package com.app.sugarcosmetics.login.account

import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ForgetPasswordCallback(
        private val liveData: SugarNetworkLiveData<ForgetPasswordResponse>,
        responseClass: Class<ForgetPasswordResponse>
) : SugarCallback<ForgetPasswordResponse>(responseClass) {

    override fun fail(response: ForgetPasswordResponse?) {
        liveData.value = response
    }

    override fun response(response: ForgetPasswordResponse?) {
        liveData.value = response
    }
}
