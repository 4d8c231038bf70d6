/*
 * Observes the rewards request for a fragment. On a successful server response it sets
 * recycler_view_rewards' adapter to whatever adapterFor builds from the body. The progress bar and
 * activity are looked up from the fragment when the observer is constructed, so the fragment's
 * view must already exist then.
 */
package com.app.sugarcosmetics.loyalty.view

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Shows a loaded rewards response in the fragment's reward list; adapterFor picks which rewards
 * are listed and how.
 */
internal class RewardsListObserver(
    private val fragment: Fragment,
    handler: SugarHttpHandler,
    private val adapterFor: (RewardResponseBody?) -> RecyclerView.Adapter<*>
) : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
    fragment.requireView().findViewById<ProgressBar>(R.id.progressBar),
    fragment.requireActivity() as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RewardResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The base success handling runs first, then the list is rebound; each success replaces
        // the previous adapter, and a null body still reaches adapterFor.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_rewards).adapter = adapterFor(response)
    }
}
