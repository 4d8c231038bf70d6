/*
 * ViewModel exposing the two offer requests. Each repository is created lazily on first use and
 * kept for the ViewModel's lifetime.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.new_offer.OfferRequest
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO

class OffersViewModel : ViewModel() {

    private val offersRepository: OffersRepository by lazy {
        OffersRepository()
    }

    private val postOffersRepository: OffersPostRepository by lazy {
        OffersPostRepository()
    }

    fun getOffers(): LiveData<ResponseDTO> {
        // Every call sends a new default OfferRequest with headers and returns a separate
        // LiveData.
        return offersRepository.request(request = OfferRequest())
    }

    fun getPostOffers(): LiveData<ResponseDTO> {
        // Same as getOffers but goes through OffersPostRepository, which sends no headers.
        return postOffersRepository.request(request = OfferRequest())
    }
}
