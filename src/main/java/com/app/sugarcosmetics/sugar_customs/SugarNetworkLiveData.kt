/*
 * Every instance starts with a LOADING SugarResponse, so observers see a loading state before the
 * first real value.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.LOADING

class SugarNetworkLiveData<T : SugarResponse?>: MutableLiveData<T>() {
    init {
        val sugarResponse = SugarResponse()
        sugarResponse.statusId = LOADING
        value = sugarResponse as T
    }
}
