/*
 * Shows the loyalty rewards page once the session is known. The fragment passes itself to
 * SessionManager.notifySessionState. For a token it loads rewards inside a SugarHttpHandler and
 * binds the status, the current reward and the upcoming list. For a device id it asks a guest to
 * log in. The check runs when the view is created and again each time the pager makes the page
 * visible. Layout managers are set up front, so a response only has to set adapters.
 */
package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.entity.loyality.Status
import com.app.sugarcosmetics.loyalty.view.adapter.CurrentRewardAdapter
import com.app.sugarcosmetics.loyalty.view.adapter.UpcomingRewardsAdapter
import com.app.sugarcosmetics.network.util.formatPrice
import com.app.sugarcosmetics.rewards.viewmodel.RewardsViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The loyalty rewards page (the "Sugar Fam Rewards" tab). A signed-in user gets the status towards
 * the next level, the current reward card and the upcoming rewards; a guest is asked to log in, and
 * RewardsFragmentListener then starts the login for the loyalty request code.
 */
class LoyaltyRewardsFragment : Fragment(), SessionCallback {

    /**
     * Created on first use and held per fragment by ViewModelProvider, so repeated session checks
     * reuse one RewardsViewModel.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(RewardsViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loyalty_rewards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view_rewards).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.recycler_view_current_reward).layoutManager = LinearLayoutManager(requireContext())
        SessionManager.notifySessionState(requireActivity(), this)
    }

    override fun onSessionTokenReady(userToken: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                // Inside the object, this is the handler passed to the observer. The lambda fills
                // the status views first, and its last value, the UpcomingRewardsAdapter, becomes
                // the adapter of recycler_view_rewards.
                viewModel.loadRewards().observe(viewLifecycleOwner, RewardsListObserver(this@LoyaltyRewardsFragment, this) {
                    showStatus(it?.resbody?.status, it?.resbody?.current_rewards)
                    UpcomingRewardsAdapter(it?.resbody?.upcoming_rewards, this@LoyaltyRewardsFragment)
                })
            }
        }.start()
    }

    // The status as LoyaltyRewardsActivity.showStatus binds it, and the current reward card under it.
    private fun showStatus(status: Status?, currentReward: Current_rewards?) {
        val view = requireView()
        // When status is null the status views keep their layout values; the current reward list
        // below is still set.
        if (status != null) {
            view.findViewById<TextView>(R.id.textViewPoints).text = "Rs. ${status.total_shopping.toString().formatPrice()}"
            view.findViewById<TextView>(R.id.textViewLevelMessage).text = status.message
            status.target_amt?.let {
                // Max is set before progress so progress is not clamped by an older max. For
                // example, a target of 5000 and a triggerVal of "1200" fill the bar to 1200 of
                // 5000.
                view.findViewById<ProgressBar>(R.id.progressbar).max = it.toInt()
                view.findViewById<TextView>(R.id.textViewTargetAmount).text = it.toInt().toString()
                view.findViewById<TextView>(R.id.textViewTargetAmount).visibility = View.VISIBLE
            }
            currentReward?.triggerVal?.let {
                view.findViewById<ProgressBar>(R.id.progressbar).progress = it.toInt()
                view.findViewById<TextView>(R.id.textViewTotalShopping).text = it
            }
        }
        // Each load replaces this adapter, even when currentReward is null.
        view.findViewById<RecyclerView>(R.id.recycler_view_current_reward).adapter = CurrentRewardAdapter(currentReward, this)
    }

    // The pager creates the page before it is shown: a guest is asked to log in once it is.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // view != null keeps the check from running before onCreateView, because the signed-in
        // path needs requireView and viewLifecycleOwner.
        if (isVisibleToUser && view != null) SessionManager.notifySessionState(requireActivity(), this)
    }

    override fun onDeviceIdReady(deviceId: String?) {
        // On an unseen page the onViewCreated check stops here; setUserVisibleHint repeats it once
        // the page is shown, so a guest sees the prompt only then.
        if (!userVisibleHint) return
        AlertDialogFragment.show(requireActivity() as AppCompatActivity, getString(R.string.title_login_for_rewards))
        // OK hands over to RewardsFragmentListener and Cancel to DismissDialogListener.
        AlertDialogFragment.showOk(RewardsFragmentListener(this))
        AlertDialogFragment.showCancel(DismissDialogListener())
    }
}
