package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Callback class that handles the API response.
 * It passes both outcomes on to LiveData.
 */
class UpdateUpiCallback(

    // LiveData that will deliver response to UI
    private val data: SugarNetworkLiveData<UpdateUpiResponse>,

    // The response class handed to SugarCallback
    responseClass: Class<UpdateUpiResponse>

) : SugarCallback<UpdateUpiResponse>(responseClass) {

    /**
     * Called with a successful response.
     */
    override fun response(response: UpdateUpiResponse?) {
        data.value = response
    }

    /**
     * Called when the request fails.
     */
    override fun fail(response: UpdateUpiResponse?) {
        // A failure lands in the same LiveData as a success, so observers must inspect the
        // response contents, not just whether a value arrived.
        data.value = response
    }
}
