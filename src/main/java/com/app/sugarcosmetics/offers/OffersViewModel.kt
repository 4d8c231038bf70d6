/*
 * ViewModel that builds one OffersRequest on first use. Each loadOffers call gets a fresh LiveData
 * from that request.
 */
package com.app.sugarcosmetics.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.offers.Offers

class OffersViewModel : ViewModel() {

    private val lazyRequest: Lazy<OffersRequest> = lazy { OffersRequest() }
    private val request: OffersRequest by lazyRequest

    fun loadOffers(input: String?): LiveData<Offers> {
        return request.request(input)
    }
}
