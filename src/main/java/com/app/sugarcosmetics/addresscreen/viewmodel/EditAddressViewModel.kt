/*
 * Holds the editable address fields as mutable LiveData, along with the address being edited, and
 * sends an update built from them. setAddress must run before updateAddress, because the update
 * takes its id from the stored address; until then that address is a default Address().
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.network.UpdateAddressRequest
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

class EditAddressViewModel : ViewModel() {

    private val phoneNumber = MutableLiveData<String>()
    private val fullName = MutableLiveData<String>()
    private val addressLine = MutableLiveData<String>()
    private val landmark = MutableLiveData<String>()
    private val city = MutableLiveData<String>()

    // Default address
    private val defaultAddress = MutableLiveData<Boolean>()

    // initializing Address
    private var address = Address()

    // Edit Repository
    private val editRepository by lazy {
        UpdateAddressRequest()
    }

    fun getFullName() = fullName

    fun getAddressLine() = addressLine

    fun getPhoneNumber() = phoneNumber

    fun getCity() = city

    fun getLandmark() = landmark

    fun getDefaultAddress() = defaultAddress

    fun setAddress(address: Address) {
        this.address = address
    }

    // edit Address
    fun updateAddress(area: String): LiveData<CreateAddressReponse> {
        // Here address.id reads the stored property, because a local val is not in scope inside
        // its own initializer. The area is put in front of the line as in "Sector 5, 12 Main Rd".
        val address = Address(fullName.value, area + ", " + addressLine.value, null, null,
                defaultAddress.value, phoneNumber.value, "", city.value, null,
                landmark.value, null, null, null, address.id, null, null)
        return editRepository.request(address)
    }

}
