/*
 * Writes the RedirectDTO into the shared LiveData on both failure and success, so observers
 * receive one possibly null value either way and must tell the outcomes apart from the DTO itself.
 */
package com.app.sugarcosmetics.redirect

import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RedirectCallback(
    private val liveData: SugarNetworkLiveData<RedirectDTO>,
    responseClass: Class<RedirectDTO>
) : SugarCallback<RedirectDTO>(responseClass) {
    override fun fail(dto: RedirectDTO?) {
        liveData.value = dto
    }

    override fun response(dto: RedirectDTO?) {
        liveData.value = dto
    }

}
