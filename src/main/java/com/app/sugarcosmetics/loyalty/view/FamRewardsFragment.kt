package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.loyalty.view.adapter.UpcomingRewardsAdapter
import com.app.sugarcosmetics.rewards.viewmodel.RewardsViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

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
                viewModel.loadRewards().observe(viewLifecycleOwner, RewardsListObserver(this@FamRewardsFragment, this) {
                    UpcomingRewardsAdapter(it?.resbody?.upcoming_rewards, this@FamRewardsFragment)
                })
            }
        }.start()
    }
}
