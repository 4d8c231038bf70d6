/*
 * Holds the address form's fields as mutable LiveData and turns their current values into request
 * objects. Callers write into each field through its getter. buildAddress, buildGuestAddress and
 * addAddress then read each field's value at the moment of the call, so a field that was never set
 * gives null. addAddress and saveGuestDetails pass the built object to a request object that is
 * created on first use and return that request's LiveData. fetchPincode and fetchGuestDetails pass
 * straight through to their own request objects.
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.network.CreateAddressRequest
import com.app.sugarcosmetics.addresscreen.network.PincodeRequest
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.guest_checkout.requests.GuestDetailsFetchRequest
import com.app.sugarcosmetics.guest_checkout.requests.GuestDetailsRequest
import com.app.sugarcosmetics.controller.SessionManager

class AddressFormViewModel : ViewModel() {

    /**
     * The fields are private, but each getter returns the MutableLiveData itself, so callers can
     * set values as well as observe them.
     */
    private val phoneNumber = MutableLiveData<String>()

    private val city = MutableLiveData<String>()

    private val fullName = MutableLiveData<String>()

    private val addressLine = MutableLiveData<String>()

    private val state = MutableLiveData<String>()

    private val pincode = MutableLiveData<String>()

    private val landmark = MutableLiveData<String>()

    private val locality = MutableLiveData<String>()

    private val street = MutableLiveData<String>()

    private val email = MutableLiveData<String>()
    // Default address
    private val defaultAddress = MutableLiveData<Boolean>()

    // Address repository
    private val addressRepository by lazy { CreateAddressRequest() }

    // Pincode Repository
    private val pincodeRepository by lazy { PincodeRequest() }

    // Guest Details Repository
    private val guestDetailsRepository by lazy {
        // Each request object is built on first use, so a form that never calls its method never
        // creates one.
        GuestDetailsFetchRequest()
    }

    private val guestAddressRepository by lazy {
        GuestDetailsRequest()
    }

    fun getCity() = city
    fun getStreet() = street

    fun getLocality() = locality

    fun getDefaultAddress() = defaultAddress

    fun getPincode() = pincode

    // local functions for address built
    fun buildAddress(): Address {
        // Values are read at the moment of the call, so later edits to the fields do not change an
        // Address that is already built.
        return Address(
                fullName.value,
                addressLine.value,
                state.value,
                landmark.value,
                defaultAddress.value,
                phoneNumber.value,
                city.value,
                street.value,
                pincode.value,
                locality.value,
                null,
                null,
                landmark.value,
                null,
                null,
                null
        )
    }

    fun saveGuestDetails(): LiveData<GuestDetailsResponse> {
        // The guest address is built when this is called, so the fields must be filled first.
        return guestAddressRepository.request(buildGuestAddress())
    }

    fun buildGuestAddress(): GuestAddress {
        // The first value is SessionManager's device id rather than a form field.
        return GuestAddress(
                SessionManager.getDeviceId(),
                fullName.value,
                addressLine.value,
                phoneNumber.value,
                phoneNumber.value,
                city.value,
                street.value,
                email.value,
                locality.value,
                state.value,
                pincode.value,
                landmark.value,
                landmark.value
        )
    }

    // create Address
    fun addAddress(area: String): LiveData<CreateAddressReponse> {
        // The area is put in front of the address line with a comma: area "Sector 5" and line "12
        // Main Rd" give "Sector 5, 12 Main Rd".
        val address = Address(fullName.value, area + ", " + addressLine.value, null, null,
                defaultAddress.value, phoneNumber.value, city.value, street.value, null,
                locality.value, null, null, null, null, null, null)
        return addressRepository.request(address)
    }

    /**
     * The code is passed on unchanged, null included, and the result comes through the returned
     * LiveData.
     */
    fun fetchPincode(code: String?): LiveData<PincodeResponse> = pincodeRepository.request(code)

    fun getFullName() = fullName

    fun getAddressLine() = addressLine

    fun getState() = state

    fun getLandmark() = landmark

    fun getEmail() = email

    fun getPhoneNumber() = phoneNumber

    fun fetchGuestDetails(): LiveData<GuestDetailsResponse> =
            guestDetailsRepository.request()
}
