/*
 * Delivers the outcome of a sign-up call into a live data holder. Failure and success both write
 * the possibly null response, so observers must inspect its content to know which case occurred.
 */
package com.app.sugarcosmetics.login.account

import com.app.sugarcosmetics.entity.login.RegistrationResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RegistrationCallback(
        private val liveData: SugarNetworkLiveData<RegistrationResponse>,
        responseClass: Class<RegistrationResponse>
) : SugarCallback<RegistrationResponse>(responseClass) {

    override fun fail(response: RegistrationResponse?) {
        liveData.value = response
    }

    override fun response(response: RegistrationResponse?) {
        liveData.value = response
    }
}
