/*
 * Queues a logout call and returns a new live data holder that LogOutCallback fills when a reply
 * or a failure comes back.
 */
package com.app.sugarcosmetics.login.account

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LogOutNetworkRequest : BaseRequest<LogOutRequest, LogOutResponse>() {
    override fun resourcePath() = "users"

    override fun request(request: LogOutRequest): LiveData<LogOutResponse> {
        val liveData = SugarNetworkLiveData<LogOutResponse>()
        // enqueue returns at once, so the holder is empty when it is returned and gets its value
        // only when the callback runs.
        NetworkClient.createLenientService(this, SugarApi::class.java)
            .logout(headers, request).enqueue(LogOutCallback(liveData, LogOutResponse::class.java))
        return liveData
    }
}
