/*
 * Sends a Url to the seo resource through a lenient SugarApi service and returns LiveData that
 * RedirectCallback fills asynchronously.
 */
package com.app.sugarcosmetics.redirect

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RedirectRepository : BaseRequest<Url, RedirectDTO>() {
    override fun resourcePath(): String = "seo"

    override fun request(request: Url): LiveData<RedirectDTO> {
        // A new LiveData is made for each call, so each caller observes only its own request.
        val liveData = SugarNetworkLiveData<RedirectDTO>()
        val api =
            NetworkClient.createLenientService(this, SugarApi::class.java)
        api.getUrlDetails(
            headers,
            request
        ).enqueue(
            RedirectCallback(liveData, RedirectDTO::class.java)
        )
        // The LiveData is returned before the call finishes; its value stays unset until the
        // callback runs.
        return liveData

    }
}
