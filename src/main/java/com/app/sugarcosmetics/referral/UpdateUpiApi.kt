package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.TypedRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * API class used to update UPI.
 * Extends TypedRequest.
 * Returns result in SugarNetworkLiveData.
 */
class UpdateUpiApi : TypedRequest<UpdateUpiRequest, UpdateUpiResponse>() {

    /**
     * Returns the API resource path.
     */
    override fun resourcePath(): String = "referrals"

    /**
     * Executes the API call.
     *
     * @param request -> the update UPI request body
     * @return LiveData object that will receive API response
     */
    override fun request(request: UpdateUpiRequest):
            SugarNetworkLiveData<UpdateUpiResponse> {

        // Create LiveData holder for network response
        val data = SugarNetworkLiveData<UpdateUpiResponse>()

        // The request runs asynchronously. data is returned empty and later gets its value from
        // UpdateUpiCallback, for failure as well as success. headers is not declared in this
        // class. The resource path "referrals" is the same one ReferralMappingApi uses.
        NetworkClient
            // Create the service
            .createLenientService(this, SugarApi::class.java)

            // Call updateUpi API from SugarApi interface
            // Pass request headers and body
            .updateUpi(headers, request)

            // Enqueue API call
            .enqueue(

                // Callback class that will handle success/failure
                UpdateUpiCallback(
                    data,                       // LiveData to update
                    UpdateUpiResponse::class.java //  Response class type
                )
            )

        // Return LiveData so UI can observe result
        return data
    }
}
