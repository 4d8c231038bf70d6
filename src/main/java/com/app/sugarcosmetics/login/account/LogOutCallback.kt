/*
 * Delivers the outcome of a logout call into a live data holder. Failure and success both store
 * the possibly null response, so observers must read the response itself to tell them apart.
 */
package com.app.sugarcosmetics.login.account

import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LogOutCallback(
        private val liveData: SugarNetworkLiveData<LogOutResponse>,
        responseClass: Class<LogOutResponse>
) : SugarCallback<LogOutResponse>(responseClass) {

    override fun fail(response: LogOutResponse?) {
        liveData.value = response
    }

    override fun response(response: LogOutResponse?) {
        liveData.value = response
    }
}
