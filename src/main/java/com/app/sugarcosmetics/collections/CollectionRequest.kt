package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.network.NetworkClient
import com.app.sugarcosmetics.network.SugarApi
import com.app.sugarcosmetics.request.BaseRequest

class CollectionRequest : BaseRequest<CollectionInput, CollectionResponse>() {

    /**
     * execute runs the call on the calling thread. Any exception, network failures included, is
     * printed and returned as a response whose statusForUI is FAILED.
     */
    override fun requestWithOutReactive(request: CollectionInput): CollectionResponse? {
        return try {
            val call =
                NetworkClient.createLenientService(this, SugarApi::class.java)
                    .getCollectionV2(headers, request)
            call.execute().body() as CollectionResponse?

        } catch (e: Exception) {
            e.printStackTrace()
            CollectionResponse(statusForUI = Constants.Status.FAILED)
        }
    }

    override fun resourcePath(): String {
        return "collections"
    }
}
