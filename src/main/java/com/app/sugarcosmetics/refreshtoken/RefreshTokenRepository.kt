/*
 * Sends the refresh-token request through a lenient SugarApi service and returns a LiveData that
 * the response callback fills once the call finishes. The LiveData is returned before it has a
 * value and is set asynchronously, so callers must observe it rather than read it right away.
 * Request headers come from BaseRequest.
 */
package com.app.sugarcosmetics.refreshtoken

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest

class RefreshTokenRepository : BaseRequest<RefreshTokenMainRequest, RefreshTokenMainRespone>() {

    override fun request(request: RefreshTokenMainRequest): LiveData<RefreshTokenMainRespone> {
        // A new LiveData for each call, so observers of one request never see the result of
        // another.
        val loginMainResponse = MutableLiveData<RefreshTokenMainRespone>()
        NetworkClient
            .createLenientService(this, SugarApi::class.java)
            .generateRefreshToken(headers, request)
            .enqueue(
                RefreshTokenResponseCallback(
                    loginMainResponse,
                    RefreshTokenMainRespone::class.java
                )
            )

        return loginMainResponse
    }

    override fun resourcePath(): String ?= "token"
}
