/*
 * Observes the review update response through a network observer bound to the host activity. After
 * the base class handles the outcome, a server-reported failure only dismisses the edit dialog.
 * Success passes the returned customer review to the dialog's ReviewSavedListener, if one is set,
 * and then dismisses it. The host activity is cast to AppCompatActivity on construction.
 */
package com.app.sugarcosmetics.review.dialogfragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class  ReviewSubmitObserver(handler: ReviewSubmitHandler, private val fragment: EditReviewBottomSheetDialogFragment, activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<CustomerOrderRatingResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {


    override fun responseIsOkWithFailFromSugarServer(response: CustomerOrderRatingResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        fragment.dismiss()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CustomerOrderRatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        fragment.getListener()?.onReviewSaved(response?.resbody?.customerReview)
        fragment.dismiss()

    }

}
