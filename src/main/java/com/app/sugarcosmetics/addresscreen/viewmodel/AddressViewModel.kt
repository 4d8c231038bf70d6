/*
 * Offers two network calls, one that fetches addresses for a key and one that deletes an address.
 * Each call goes through its own request object, which is created on first use, and returns that
 * request's LiveData for the caller to observe.
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.network.DeleteAddressRequest
import com.app.sugarcosmetics.addresscreen.network.GetAddressesRequest
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses

/**
 * AddressViewModel
 */
class AddressViewModel : ViewModel() {

    // Address Repository
    private val addressesRepository by lazy { GetAddressesRequest() }

    private val deleteRepository by lazy { DeleteAddressRequest() }

    // delete Address
    fun deleteAddress(deleteAddress: DeleteAddress): LiveData<CreateAddressReponse> = deleteRepository.request(deleteAddress)

    // Get Addresses
    fun getAddresses(key: String?): LiveData<GetAddresses> = addressesRepository.request(key)

}
