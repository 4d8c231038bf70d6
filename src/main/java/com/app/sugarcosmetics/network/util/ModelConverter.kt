/*
 * Converts between network payloads and app models. Filter name lists become FilterConvertedObject
 * lists with selection flags, Branch and referral JSON become request objects, and a Paytm result
 * Bundle becomes a PaytmResponse. Products become ProductData pairs of first-variant id and
 * quantity, and raw tags become display labels. The object holds no state of its own;
 * parseReferralRequest also reads the device id from SessionManager, and applySearchFilter writes
 * into the filter it is given.
 */
package com.app.sugarcosmetics.network.util

import android.os.Bundle

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.branch_api.BranchRequest
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.ProductData
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.google.gson.Gson

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object ModelConverter {

    /**
     * An availability value counts as chosen when its flag is set; a null flag counts as not chosen.
     */
    fun isAvailabilitySelected(filterObject: FilterConvertedObject): Boolean {
        return filterObject.isValueSelected == true
    }

    /**
     * Every entry gets the same default flag. The callers pass a non-null list.
     */
    fun toFilterObjects(list: ArrayList<String>?, default: Boolean): ArrayList<FilterConvertedObject> {
        // The cast relies on map returning an ArrayList; a null list gives null, and casting null
        // to a non-null ArrayList throws.
        return list?.map {
            FilterConvertedObject(it, default)
        } as ArrayList<FilterConvertedObject>
    }

    /**
     * Same result as toFilterObjects(list, false).
     */
    fun toUnselectedFilterObjects(list: ArrayList<String>?): ArrayList<FilterConvertedObject> {
        return list?.map {
            FilterConvertedObject(it, false)
        } as ArrayList<FilterConvertedObject>
    }

    fun toSelectedFilterObjects(list: ArrayList<String>?, selectedList: ArrayList<String>?): ArrayList<FilterConvertedObject> {
        return list?.map { name ->
            val value = selectedList?.let {
                for (item in selectedList) {
                    if (item == name) {
                        // Leaves the let block on the first match, so duplicate entries in
                        // selectedList change nothing.
                        return@let FilterConvertedObject(name, true)
                    }
                }
                return@let null
            }

            value ?: FilterConvertedObject(name, false)
        } as ArrayList<FilterConvertedObject>
    }

    @Throws(JSONException::class)
    fun parseReferralRequest(json: JSONObject?): ReferralMappingRequest? {
        // getJSONObject throws JSONException when custom_data is missing. A null json makes
        // customData null, whose toString is the text null, which Gson reads as a null request.
        val customData = json?.getJSONObject("custom_data")
        val referralMappingRequest =
            Gson().fromJson(customData.toString(), ReferralMappingRequest::class.java)

        // Any device id from the payload is overwritten with the session's.
        attachDeviceId(referralMappingRequest)
        return referralMappingRequest
    }

    fun toProductData(list: ArrayList<Product>?): ArrayList<ProductData>? {
        return list?.map {
            val quantity = it.quantity
            val variants = it.variants
            // Only the first variant counts; an empty variants list makes get(0) throw, while a
            // null list gives a null id.
            val variant = variants?.get(0)
            val variantId = variant?.id
            ProductData(variantId, quantity)
        } as? ArrayList<ProductData>
    }

    private fun attachDeviceId(request: ReferralMappingRequest?) {
        request?.deviceId = SessionManager.getDeviceId()
    }

    fun toPaytmResponse(inResponse: Bundle): PaytmResponse {
        // Missing keys become empty strings rather than null.
        return PaytmResponse(
            inResponse.getString("BANKNAME", ""),
            inResponse.getString("BANKTXNID", ""),
            inResponse.getString("CHECKSUMHASH", ""),
            inResponse.getString("CURRENCY", ""),
            inResponse.getString("GATEWAYNAME", ""),
            inResponse.getString("MID", ""),
            inResponse.getString("ORDERID", ""),
            inResponse.getString("PAYMENTMODE", ""),
            inResponse.getString("RESPCODE", ""),
            inResponse.getString("RESPMSG", ""),
            inResponse.getString("STATUS", ""),
            inResponse.getString("TXNAMOUNT", ""),
            inResponse.getString("TXNDATE", ""),
            inResponse.getString("TXNID", "")
        )
    }

    @Throws(JSONException::class)
    fun toBranchRequest(json: JSONObject?): BranchRequest {
        // Each getString and getBoolean throws JSONException if its key is absent; a null json
        // leaves all four values null.
        val channel = json?.getString("~channel")
        val feature = json?.getString("~feature")
        val campaign = json?.getString("~campaign")
        val isFirstSession = json?.getBoolean("+is_first_session")
        return BranchRequest(
            null,
            channel,
            feature,
            campaign,
            isFirstSession
        )
    }

    fun applySearchFilter(filter: FilterConvertedObject?): Boolean {
        // Selected restricts to searchable rows, unselected also requires active ones, and a null
        // flag or null filter leaves value untouched; the result is true in every case.
        when (filter?.isValueSelected) {
            true -> {
                filter?.value = "isSearchable = 1"
            }
            false -> {
                filter?.value = "isActive = 1 AND isSearchable = 1"
            }
            null -> {}
        }
        return true
    }

    fun toTagLabels(list: ArrayList<String>?): ArrayList<String>? {
        return list?.map {
            // Tags are lowercased with the default locale and trimmed before being compared with
            // the constants; an unmatched tag becomes a null entry, so the output keeps the
            // input's size.
            when (it.lowercase(Locale.getDefault()).trim()) {
                Constants.TagsForUi.NEW -> "NEW"
                Constants.TagsForUi.TRENDING -> "Trending"
                Constants.TagsForUi.VIEWERS_CHOICE -> "Viewers' Choice"
                Constants.TagsForUi.OFFER -> "Offer"
                Constants.TagsForUi.BESTSELLER -> "Bestseller"
                Constants.TagsForUi.ONLY_FEW_LEFT -> "Only few left"
                Constants.TagsForUi.SELLING_LIKE_HOT_CAKES -> "Selling Like Hot Cakes"
                Constants.TagsForUi.FEATURED -> "Featured"
                Constants.TagsForUi.SOLD_OUT -> "Sold Out"
                else -> null
            }
        } as? ArrayList<String>
    }
}
