/*
 * Gives the OTP login screen one place to start its network calls: each public method passes its
 * request object to a repository and returns that repository's LiveData for the caller to observe.
 * The repositories are built lazily, so a screen that only sends an OTP never creates the ones for
 * verification or registration. The class also holds screen state as public MutableLiveData
 * fields, which none of its methods read or write.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.login.account.SendOtpNetworkRequest

class OtpLoginViewModel : ViewModel() {
    /**
     * Each field starts with no value, so an observer gets nothing until some other code sets it.
     */
    val toastMessage = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val loginStatus = MutableLiveData<String>()
    val otpCode = MutableLiveData<String>()

    /**
     * Each repository is created on first access through its getter below and then reused for the
     * life of the ViewModel; Kotlin's default lazy is synchronized, so two threads reaching it at
     * once still share one instance.
     */
    private val mapUserLazy by lazy { MapUserWithPhoneNoRepository() }
    private val otpUserRegisterLazy by lazy { OtpUserRegisterRepository() }
    private val sendOtpLegacyLazy by lazy { SendOtpNetworkRequest() }
    private val sendOtpLazy by lazy { SendOtpRepository() }
    private val verifyOtpLazy by lazy { VerifyOtpRepository() }
    private val verifyTruecallerLazy by lazy { VerifyTruecallerRepository() }
    private val otpUserRegisterV2Lazy by lazy { OtpUserRegisterV2Repository() }
    private val mapUserV2Lazy by lazy { MapUserWithPhoneNoV2Repository() }

    /**
     * These getters only return the lazy instances, so the first read of one is what builds its
     * repository; the methods below go through them rather than the delegates.
     */
    private val mapUserRepository get() = mapUserLazy
    private val mapUserV2Repository get() = mapUserV2Lazy
    private val otpUserRegisterRepository get() = otpUserRegisterLazy
    private val otpUserRegisterV2Repository get() = otpUserRegisterV2Lazy
    private val sendOtpLegacyRepository get() = sendOtpLegacyLazy
    private val sendOtpRepository get() = sendOtpLazy
    private val verifyOtpRepository get() = verifyOtpLazy
    private val verifyTruecallerRepository get() = verifyTruecallerLazy

    fun requestMapUserWithPhoneNoV2(mapUserWithPhoneNoRequest: MapUserWithPhoneNoV2): LiveData<MapUserWithPhoneNoResponseBody> =
        mapUserV2Repository.request(mapUserWithPhoneNoRequest)

    /**
     * The register repositories build a new LiveData on every call, so a retry hands back a
     * different object and the caller must observe that one, not the earlier result.
     */
    fun registerOtpUser(otpUserRegister: OtpUserRegister): LiveData<MapUserWithPhoneNoResponseBody> =
        otpUserRegisterRepository.request(otpUserRegister)

    fun registerOtpUserV2(otpUserRegisterV2: OtpUserRegisterV2): LiveData<MapUserWithPhoneNoResponseBody> =
        otpUserRegisterV2Repository.request(otpUserRegisterV2)

    /**
     * Both send methods take the same SendOtp body and return the same response type, but they go
     * through different request classes, so the choice between them decides the client path.
     */
    fun sendOtpLegacy(sendOtp: SendOtp): LiveData<SendOtpResponseBody> =
        sendOtpLegacyRepository.request(sendOtp)

    fun sendOtp(sendOtp: SendOtp): LiveData<SendOtpResponseBody> =
        sendOtpRepository.request(sendOtp)

    fun verifyOtp(verifyOtpRequest: VerifyOtpRequest): LiveData<VerifyOTPResponse> =
        verifyOtpRepository.request(verifyOtpRequest)

    /**
     * Returns the same VerifyOTPResponse type as verifyOtp, so one observer can handle both
     * verification paths.
     */
    fun verifyTruecallerUser(verifyOtpRequest: VerifyTruecallerUserRequest): LiveData<VerifyOTPResponse> =
        verifyTruecallerRepository.request(verifyOtpRequest)

    fun requestMapUserWithPhoneNo(mapUserWithPhoneNoRequest: MapUserWithPhoneNo): LiveData<MapUserWithPhoneNoResponseBody> =
        mapUserRepository.request(mapUserWithPhoneNoRequest)
}
