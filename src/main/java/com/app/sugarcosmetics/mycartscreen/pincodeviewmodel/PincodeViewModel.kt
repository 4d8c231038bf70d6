/*
 * ViewModel that gives the screen pincode checks. The repository is built lazily on the first call
 * and kept for the ViewModel's lifetime.
 */
package com.app.sugarcosmetics.mycartscreen.pincodeviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.mycartscreen.pincode.PincodeRepository

class PincodeViewModel : ViewModel() {

    private val repository: PincodeRepository by lazy {
        PincodeRepository()
    }

    /**
     * Each call starts a new request and returns a separate LiveData, so observers of earlier
     * calls see no later results.
     */
    fun getPincode(pincode:Long): LiveData<PincodeVerifyResponse> {
        return repository.fetchPincode(pincode)
    }
}
