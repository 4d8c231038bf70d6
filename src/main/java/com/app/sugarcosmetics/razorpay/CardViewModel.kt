/*
 * Gives the UI two network calls on saved cards: fetching them and deleting one, each returning
 * live data to observe. Both repositories are built lazily on first use and reused for the
 * ViewModel's life. Delete takes the same FetchCardRequest type as fetch.
 */
package com.app.sugarcosmetics.razorpay

import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CardViewModel : ViewModel() {
    private val mainRepository: FetchSavedCards by lazy { FetchSavedCards() }
    private val deleteRepository: DeleteCardRepository by lazy { DeleteCardRepository() }

    fun fetchCardDetails(promotionRequestBody: FetchCardRequest):
            SugarNetworkLiveData<FetchCardMainResponse> {
        return mainRepository.request(promotionRequestBody)
    }

    fun deleteCard(promotionRequestBody: FetchCardRequest):
            SugarNetworkLiveData<DeleteCardResponse> {
        return deleteRepository.request(promotionRequestBody)
    }


}
