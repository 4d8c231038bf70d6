/*
 * After a saved card is deleted, replaces the card adapter's list with the cards the server says
 * remain. Each returned item becomes a ChildrensForMethods that carries its token as id, the last
 * four digits and the network, with every other field null.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DeleteTokensObserver(
    razorpayActivity: RazorPayActivityNew,
    httpHandler: DeleteTokensHandler,
    private val cardPaymentAdapter:CardPaymentAdapter?
) : SugarBlockingUiNetworkObserver<DeleteCardResponse, RefreshTokenMainRespone>(
    razorpayActivity,
    httpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteCardResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Remaining saved cards become the adapter's new card list
        val cards: ArrayList<ChildrensForMethods>? = response?.resbody?.items?.map { item ->
            ChildrensForMethods(
                attributes = null,
                cvv_digit_required = null,
                entity = null,
                id = item.token,
                last4 = item.card?.last4,
                method = null,
                tru_ver = null,
                wallet = null,
                network = item.card?.network
            )
        } as? ArrayList<ChildrensForMethods>
        // The list is cleared even when cards is null, so a reply without items leaves the adapter
        // showing no cards.
        cardPaymentAdapter?.getCards()?.clear()
        if (cards != null) {
            cardPaymentAdapter?.getCards()?.addAll(cards)
        }

        // Redraws all rows because the whole list was swapped.
        cardPaymentAdapter?.notifyDataSetChanged()
        val size = cards?.size

    }

}
