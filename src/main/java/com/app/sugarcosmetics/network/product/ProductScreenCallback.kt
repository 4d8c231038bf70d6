/*
 * Publishes the product-screen response to the LiveData that ProductScreenLoader created. Failures
 * pass through untouched. On success, when the product type matches the selection type, the
 * options field is first rebuilt as a typed ArrayList<SugarOptions> through a Gson round trip with
 * SugarOptionsTypeToken.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.google.gson.Gson

class ProductScreenCallback(
        private val sugarNetworkLiveData: SugarNetworkLiveData<ProductScreenResponse>,
        clazz: Class<ProductScreenResponse>
) : SugarCallback<ProductScreenResponse>(clazz){
    override fun fail(response: ProductScreenResponse?) {
        sugarNetworkLiveData.value = response
    }

    override fun response(response: ProductScreenResponse?) {

        var isGsonRequired=false
        // Because of the safe calls, a null response or body skips the conversion unless
        // ProductType.selectionProductType is itself null.
        if (response?.resbody?.sugar_type==ProductType.selectionProductType){
            //parsing gson
            isGsonRequired=true
        }
        if (isGsonRequired){
            val gson= Gson()
            // Serialising whatever sugar_options currently holds and parsing it back with the
            // token turns it into a list of SugarOptions objects.
            val json=gson.toJson(response?.resbody?.sugar_options)
            if (json!=null){
                val options: ArrayList<SugarOptions> = gson.fromJson(json,SugarOptionsTypeToken().type)
                response?.resbody?.sugar_options=options
            }
        }

        // Observers receive the response only after the options conversion, so they see typed
        // options for selection products.
        sugarNetworkLiveData.value = response
    }

}
