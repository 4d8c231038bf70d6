package com.app.sugarcosmetics.addresscreen.network

import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Success and failure both set the same LiveData. A null body is published as is.
 */
class CreateAddressCallback(private val data: SugarNetworkLiveData<CreateAddressReponse>,clazz: Class<CreateAddressReponse>) : SugarCallback<CreateAddressReponse>(clazz) {
    override fun fail(reponse: CreateAddressReponse?) {
        data.value = reponse
    }

    override fun response(reponse: CreateAddressReponse?) {
        data.value = reponse
    }
}
