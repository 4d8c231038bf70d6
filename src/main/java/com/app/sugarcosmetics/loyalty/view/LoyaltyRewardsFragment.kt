package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.loyalty.view.adapter.CurrentRewardAdapter
import com.app.sugarcosmetics.rewards.viewmodel.RewardsViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The current loyalty reward as a fragment. A signed-in user gets the current reward card; a guest
 * is asked to log in, and RewardsFragmentListener then starts the login for the loyalty request
 * code.
 */
class LoyaltyRewardsFragment : Fragment(), SessionCallback {

    private val viewModel by lazy { ViewModelProvider(this).get(RewardsViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loyalty_rewards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view_rewards).layoutManager = LinearLayoutManager(requireContext())
        SessionManager.notifySessionState(requireActivity(), this)
    }

    override fun onSessionTokenReady(userToken: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                viewModel.loadRewards().observe(viewLifecycleOwner, RewardsListObserver(this@LoyaltyRewardsFragment, this) {
                    CurrentRewardAdapter(it?.resbody?.current_rewards, this@LoyaltyRewardsFragment)
                })
            }
        }.start()
    }

    override fun onDeviceIdReady(Id: String?) {
        AlertDialogFragment.show(requireActivity() as AppCompatActivity, getString(R.string.title_login_for_rewards))
        AlertDialogFragment.showOk(RewardsFragmentListener(this))
        AlertDialogFragment.showCancel(DismissDialogListener())
    }
}
