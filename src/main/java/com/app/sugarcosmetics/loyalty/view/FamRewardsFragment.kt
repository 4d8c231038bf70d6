package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.loyalty.view.adapter.UpcomingRewardsAdapter
import com.app.sugarcosmetics.rewards.viewmodel.RewardsViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The "Sugar Fam Rewards" tab: loads the loyalty rewards and lists the upcoming ones.
 */
class FamRewardsFragment : Fragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(RewardsViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loyalty_rewards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view_rewards).layoutManager = LinearLayoutManager(requireContext())
        object : SugarHttpHandler() {
            override fun execute() {
                viewModel.loadRewards().observe(viewLifecycleOwner, UpcomingRewardsObserver(this@FamRewardsFragment, this))
            }
        }.start()
    }

    /**
     * Lists the upcoming rewards of the response.
     */
    private class UpcomingRewardsObserver(
        private val fragment: FamRewardsFragment,
        handler: SugarHttpHandler
    ) : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBar),
        fragment.requireActivity() as AppCompatActivity,
        handler
    ) {
        override fun responseIsOkWithSuccessFromSugarServer(response: RewardResponseBody?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_rewards).adapter =
                UpcomingRewardsAdapter(response?.resbody?.upcoming_rewards, fragment)
        }
    }
}
