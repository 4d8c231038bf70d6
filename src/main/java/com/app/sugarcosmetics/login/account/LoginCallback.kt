/*
 * Delivers the outcome of a sign-in call into a live data holder. Failure and success both store
 * the possibly null response, so observers cannot tell the two paths apart.
 */
package com.app.sugarcosmetics.login.account

import com.app.sugarcosmetics.entity.login.LoginResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LoginCallback(
        private val liveData: SugarNetworkLiveData<LoginResponse>,
        responseClass: Class<LoginResponse>
) : SugarCallback<LoginResponse>(responseClass) {

    override fun fail(response: LoginResponse?) {
        liveData.value = response
    }

    override fun response(response: LoginResponse?) {
        liveData.value = response
    }
}
