/*
 * Publishes pincode lookup results to the LiveData given by PincodeRequest. On a SUCCESS status,
 * resbody is turned into a typed PincodeResponseBody before publishing. Failures and other
 * statuses pass through untouched.
 */
package com.app.sugarcosmetics.addresscreen.network

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.google.gson.Gson

class PincodeCallback(private val data: SugarNetworkLiveData<PincodeResponse>,clazz: Class<PincodeResponse>) : SugarCallback<PincodeResponse>(clazz) {
    override fun fail(response: PincodeResponse?) {
        data.value = response
    }

    override fun response(response: PincodeResponse?) {
        // Serializing resbody and parsing it back with PincodeResponseBodyToken converts it into
        // PincodeResponseBody. A null or non-SUCCESS statusId skips this.
        if (response?.statusId != null && response.statusId == Constants.ResponseStatus.SUCCESS) {
            val gson = Gson()
            val json = gson.toJson(response.resbody)
            val body = gson.fromJson(json, PincodeResponseBodyToken().type) as PincodeResponseBody

            response.resbody = body

        }
        data.value = response
    }
}
