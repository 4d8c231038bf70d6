/*
 * Turns a successful referral-fetch response into UI by letting the base observer handle success
 * first and then filling RewardsFragment's credits, referred-customer list and referral-code
 * sections. The constructor casts the activity to AppCompatActivity and the view to ProgressBar,
 * so any other type throws ClassCastException.
 */
package com.app.sugarcosmetics.referral

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class ReferralFetchObserver(private val fragment: RewardsFragment, handler: ReferralFetchHandler, view: android.view.View, activity: FragmentActivity?) : SugarNonBlockingUiNetworkObserver<FetchReferralResponse, RefreshTokenMainRespone>(sugarHttpHandler = handler, appCompatActivity = activity as AppCompatActivity, progressBar = view as android.widget.ProgressBar) {


    override fun responseIsOkWithSuccessFromSugarServer(response: FetchReferralResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.showCredits(response?.resbody)
        fragment.showReferredCustomers(response?.resbody)
        // The referral code comes from the fragment's arguments, not from this response.
        fragment.showReferralCode(fragment.referralCodeBody)
    }

}
