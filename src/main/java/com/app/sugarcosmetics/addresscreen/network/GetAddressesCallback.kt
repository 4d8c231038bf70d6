/*
 * Forwards the GetAddresses result to the LiveData passed in by GetAddressesRequest. Success and
 * failure make the same assignment, so whatever either path receives reaches observers unchanged,
 * null included.
 */
package com.app.sugarcosmetics.addresscreen.network

import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetAddressesCallback(private val data: SugarNetworkLiveData<GetAddresses>, clazz: Class<GetAddresses>) : SugarCallback<GetAddresses>(clazz) {
    override fun fail(addresses: GetAddresses?) {
        data.value = addresses
    }

    override fun response(addresses: GetAddresses?) {
        data.value = addresses
    }
}
