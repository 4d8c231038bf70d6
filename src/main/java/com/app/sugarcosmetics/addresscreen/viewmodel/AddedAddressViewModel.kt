package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.addresscreen.network.DeleteAddressRequest
import com.app.sugarcosmetics.addresscreen.network.GetAddressesRequest
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses

/**
 * Saved addresses of the signed-in customer, as the checkout and product screens read them: the
 * list, a delete, and the list again by customer id for the delivery check.
 */
class AddedAddressViewModel : ViewModel() {

    private val addressesRepository by lazy { GetAddressesRequest() }

    private val deleteRepository by lazy { DeleteAddressRequest() }

    // Get Addresses
    fun getAddresses(key: String?): LiveData<GetAddresses> = addressesRepository.request(key)

    // delete Address
    fun deleteAddress(deleteAddress: DeleteAddress): LiveData<CreateAddressReponse> = deleteRepository.request(deleteAddress)

    // Addresses of the given customer
    fun getCustomerAddress(customerId: String?): LiveData<GetAddresses> = addressesRepository.request(customerId)
}
