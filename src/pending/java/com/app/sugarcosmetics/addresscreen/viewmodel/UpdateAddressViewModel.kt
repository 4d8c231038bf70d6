package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.addresscreen.network.UpdateAddressRequest
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

/**
 * Edit-address form. The screen writes the fields in; updateAddress sends them with the id of
 * the address being edited.
 */
class UpdateAddressViewModel : ViewModel() {

    val phoneNumber = MutableLiveData<String>()
    val fullName = MutableLiveData<String>()
    val addressLine = MutableLiveData<String>()
    val landmark = MutableLiveData<String>()
    private val city = MutableLiveData<String>()

    // Default address
    val defaultAddress = MutableLiveData<Boolean>()

    // The address being edited; only its id is reused by updateAddress.
    var address = Address()

    // Edit Repository
    private val editRepository by lazy { UpdateAddressRequest() }

    fun getCity() = city

    // edit Address
    fun updateAddress(area: String): LiveData<CreateAddressReponse> {
        val address = Address(fullName.value, area + ", " + addressLine.value, null, null,
                defaultAddress.value, phoneNumber.value, "", city.value, null,
                landmark.value, null, null, null, address.id, null, null)
        return editRepository.request(address)
    }
}
