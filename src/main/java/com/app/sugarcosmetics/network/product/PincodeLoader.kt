/*
 * Queries delivery information for a pincode and returns a new LiveData that
 * PincodeResponseCallback fills with a generic SugarResponse. Every call builds its own LiveData
 * and service, so results are never shared or cached. The returned LiveData is empty until the
 * call completes.
 */
package com.app.sugarcosmetics.network.product

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class PincodeLoader : BaseRequest<PincodeReq, SugarResponse>() {

    override fun request(request: PincodeReq): LiveData<SugarResponse> {
        val sugarNetworkLiveData = SugarNetworkLiveData<SugarResponse>()
        val sugarApi = NetworkClient
                .createLenientService(this, SugarApi::class.java)
        // Unlike the other loaders here, only the request object is passed, without the inherited
        // headers.
        sugarApi.pincodeDateOfDelivery(request).enqueue(PincodeResponseCallback(sugarNetworkLiveData, SugarResponse::class.java))
        return sugarNetworkLiveData
    }

    override fun resourcePath(): String {
        return "pincode"
    }

}
