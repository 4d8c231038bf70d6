/*
 * Writes the refresh response into the given LiveData on both success and failure. Observers get
 * one emission either way and must inspect the response to tell the two cases apart.
 */
package com.app.sugarcosmetics.refreshtoken

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class RefreshTokenResponseCallback constructor(
    private val liveData: MutableLiveData<RefreshTokenMainRespone>,
    clazz: Class<RefreshTokenMainRespone>
) : SugarCallback<RefreshTokenMainRespone>(clazz) {
    override fun response(response: RefreshTokenMainRespone?) {
        liveData.value = response
    }

    override fun fail(response: RefreshTokenMainRespone?) {
        liveData.value = response
    }
}
