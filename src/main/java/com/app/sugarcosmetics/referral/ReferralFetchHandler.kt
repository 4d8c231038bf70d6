/*
 * Attaches a ReferralFetchObserver to the observable returned by the fragment's
 * ReferralViewModel.fetchReferral, so the fetch result drives the fragment's progress bar and
 * referral sections; if fetchReferral returns null, nothing is observed.
 */
package com.app.sugarcosmetics.referral

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ReferralFetchHandler(private val fragment: RewardsFragment, private val params: FetchReferralRequest, activity: FragmentActivity?) : SugarHttpHandler(context = activity) {
    override fun execute() {
        // viewLifecycleOwner ends delivery when the fragment's view is destroyed, and requireView
        // throws if no view exists yet.
        fragment.referralViewModel.fetchReferral(params)?.observe(fragment.viewLifecycleOwner,
                ReferralFetchObserver(handler = this, fragment = fragment, view = fragment.requireView().findViewById(R.id.progressBar), activity = fragment.activity))
    }
}
