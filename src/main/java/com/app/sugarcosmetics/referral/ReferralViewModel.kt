/*
 * Collects the referral network calls behind one ViewModel. Each public method forwards its
 * request to its own API or repository object and returns that object's LiveData unchanged. Those
 * objects are built lazily on first use and reused for the ViewModel's lifetime, so a screen that
 * never calls a method never creates its client. Every call returns a fresh LiveData, so each
 * request needs its own observer.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import androidx.lifecycle.LiveData

class ReferralViewModel : ViewModel() {

    private val mappingApi by lazy {
        ReferralMappingApi()
    }

    private val referralCodeApi by lazy { ReferralCodeRepository() }

    private val referralApi by lazy { ReferralRepository() }

    private val fetchReferralApi by lazy { FetchReferralRepository() }

    private val updateUpiApi by lazy { UpdateUpiApi() }

    /**
     * Nothing in this class writes referralCodeLiveData; callers set and observe it directly.
     */
    val referralCodeLiveData = MutableLiveData<String>()

    fun fetchReferral(request: FetchReferralRequest): SugarNetworkLiveData<FetchReferralResponse> =
        fetchReferralApi.request(request)

    fun fetchReferralCode(request: ReferralCodeRequest): SugarNetworkLiveData<ReferralCodeResponse> {
        return referralCodeApi.request(request)
    }

    /**
     * Goes through ReferralRepository but yields ReferralCodeResponse, the same response type as
     * fetchReferralCode.
     */
    fun createReferral(request: ReferralRequest): SugarNetworkLiveData<ReferralCodeResponse> {
        return referralApi.request(request)
    }

    /**
     * Returns plain LiveData instead of SugarNetworkLiveData, matching the MutableLiveData that
     * ReferralMappingApi creates.
     */
    fun mapReferral(request: ReferralMappingRequest): LiveData<ReferralMappingResponse> {
        return mappingApi.request(request)
    }

    fun updateUpi(request: UpdateUpiRequest): SugarNetworkLiveData<UpdateUpiResponse> {
        return updateUpiApi.request(request)
    }
}
