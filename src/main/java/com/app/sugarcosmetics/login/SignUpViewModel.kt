/*
 * Holds sign-up screen state as MutableLiveData fields: the first four are public for the screen
 * to set and observe, and the rest are private to this class. The registration request object is
 * built lazily, only on first access.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.login.account.RegistrationNetworkRequest

class SignUpViewModel : ViewModel() {
    val mobileNumber = MutableLiveData<String>()
    val otpValue = MutableLiveData<String>()
    val successMessage = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()
    private val userGuid = MutableLiveData<String>()
    private val userFirstName = MutableLiveData<String>()
    private val userPhoneNumber = MutableLiveData<String>()
    private val userCountryCode = MutableLiveData<String>()
    private val logTobeSent = MutableLiveData<String>()
    private val registrationRepository by lazy { RegistrationNetworkRequest() }
}
