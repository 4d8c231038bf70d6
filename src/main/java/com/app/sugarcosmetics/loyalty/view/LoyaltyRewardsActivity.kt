/*
 * Shows the loyalty rewards screen in one of two states, chosen by
 * SessionManager.notifySessionState calling back into this activity. When a session token is
 * reported, onSessionTokenReady starts a SugarHttpHandler that loads rewards through the view
 * model. RewardsResponseObserver then fills the status, journey, order history and terms sections,
 * stores level, remaining amount and upcoming title, and sends them to two trackers. When only a
 * device id is reported, onDeviceIdReady shows zeroed placeholders, and tapping the current-reward
 * placeholder offers a login dialog. A successful loyalty request result hides these sections and
 * runs the session check again.
 */
package com.app.sugarcosmetics.loyalty.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.entity.loyality.Level_dates
import com.app.sugarcosmetics.entity.loyality.Order_history
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.loyality.Status
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.loyalty.view.adapter.LevelDatesAdapter
import com.app.sugarcosmetics.loyalty.view.adapter.OrderHistoryAdapter
import com.app.sugarcosmetics.loyalty.view.decoration.BottomItemSpacing
import com.app.sugarcosmetics.loyalty.view.decoration.HorizontalItemSpacing
import com.app.sugarcosmetics.network.util.formatPrice
import com.app.sugarcosmetics.rewards.viewmodel.RewardsViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class LoyaltyRewardsActivity : SugarActivity(), SessionCallback, View.OnClickListener {
    /**
     * These three fields are written only by RewardsResponseObserver on a successful response and
     * are read only for its two tracking calls. level and upcomingTitle come from toString() on
     * nullable values, so they hold the text "null" when the server omits them.
     */
    var level: String = ""
    /**
     * Starts at 0.0 and is only overwritten when both the trigger value and total_amt are present,
     * so a partial response keeps the previous figure.
     */
    var remainingAmount: Double = 0.toDouble()
    var upcomingTitle: String = ""
    /**
     * Being lazy, the provider is first used inside the handler's execute(), after the activity
     * exists; the same RewardsViewModel instance is reused for the activity's lifetime.
     */
    val viewModel by lazy { ViewModelProvider(this).get(RewardsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_rewards)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = resources.getString(R.string.title_loyalty_rewards)

        // Runs after setContentView because both callbacks look up views from this layout.
        SessionManager.notifySessionState(this, this)

        findViewById<TextView>(R.id.textViewShopNow).setOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return false
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the loyalty request code refreshes the screen; any other result
        // leaves it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.loyalty) {
            resetViews()
        }
    }


    /**
     * Hides the logged-out placeholders and the loyalty header before the session check, so only
     * the branch it picks becomes visible again.
     */
    private fun resetViews() {
        findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility = View.GONE
        findViewById<TextView>(R.id.textViewCurrentRewardNoLogin).visibility = View.GONE
        findViewById<View>(R.id.layout_current_rewardNoLogin).visibility = View.GONE
        findViewById<TextView>(R.id.textViewJourneySofar).visibility = View.GONE
        findViewById<View>(R.id.layout_journey_NoLogin).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutJourneySofar).visibility = View.GONE


        SessionManager.notifySessionState(this, this)
    }

    /**
     * The anonymous handler is passed to the observer it creates. If loadRewards returns null,
     * nothing is observed and the views stay hidden.
     */
    override fun onSessionTokenReady(sessionXAuth: String?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val rewardResponse = viewModel.loadRewards()
                if (rewardResponse != null) {
                    // The activity is the lifecycle owner, so LiveData delivers results only while
                    // it is started and drops the observer when it is destroyed.
                    rewardResponse.observe(
                        this@LoyaltyRewardsActivity,
                        RewardsResponseObserver(
                            this@LoyaltyRewardsActivity,
                            this,
                            findViewById(R.id.progressBar)
                        )
                    )
                }
            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Logged-out state: shows "Rs. 0.00" with an empty bar, the no-login reward and journey
     * layouts, and makes the reward placeholder tappable.
     */
    override fun onDeviceIdReady(deviceId: String?) {
        findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewPoints).text = "Rs. 0.00"
        findViewById<ProgressBar>(R.id.progressbar).progress = 0

        findViewById<TextView>(R.id.textViewCurrentRewardNoLogin).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_current_rewardNoLogin).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_current_rewardNoLogin).setOnClickListener(this)


        findViewById<TextView>(R.id.textViewJourneySofar).text = "Reward Journey"
        findViewById<TextView>(R.id.textViewJourneySofar).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutJourneySofar).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_journey_NoLogin).visibility = View.VISIBLE
    }

    /**
     * A placeholder tap checks the session again: the token callback does nothing, and only the
     * device-id callback shows the login dialog. Shop Now opens home and passes this activity's
     * constant.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_current_rewardNoLogin -> {
                SessionManager.notifySessionState(this,
                    object : SessionCallback {
                    override fun onSessionTokenReady(sessionXAuth: String?) {
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        val messageRes =
                            this@LoyaltyRewardsActivity.resources.getString(R.string.title_login_for_rewards)
                        // The dialog is shown first, and then the OK and Cancel listeners are
                        // attached through static calls on AlertDialogFragment.
                        AlertDialogFragment.show(this@LoyaltyRewardsActivity, messageRes)
                        AlertDialogFragment.showOk(RewardsActivityListener(this@LoyaltyRewardsActivity))
                        AlertDialogFragment.showCancel(DismissDialogListener())
                    }
                })
            }
            R.id.textViewShopNow -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.loyaltyRewardsActivity)
            }
        }
    }


    /**
     * A nested class rather than an inner one, so it reaches the activity only through the
     * activity parameter.
     */
    private class RewardsResponseObserver(
        private val activity: LoyaltyRewardsActivity,
        handler: SugarHttpHandler,
        progressBar: View
    ) : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(
        progressBar as ProgressBar, activity, handler
    ) {
        /**
         * Calls the base handler first, then fills the sections; each show method deals with its
         * own null or empty input. The scroll view and Shop Now are shown even when every section
         * is empty.
         */
        override fun responseIsOkWithSuccessFromSugarServer(data: RewardResponseBody?) {
            super.responseIsOkWithSuccessFromSugarServer(data)
            activity.showStatus(data?.resbody?.status, data?.resbody?.current_rewards)
            activity.showJourney(data?.resbody?.status?.level_dates)
            activity.showOrderHistory(data?.resbody?.order_history)
            activity.showTerms(data?.resbody?.terms)
            activity.findViewById<NestedScrollView>(R.id.scroll_view_main).visibility =View.VISIBLE
            activity.findViewById<TextView>(R.id.textViewShopNow).visibility =View.VISIBLE
            activity.level = data?.resbody?.level.toString()
            val triggerVal = data?.resbody?.upcoming_rewards?.getOrNull(0)?.triggerVal
            val totalAmt = data?.resbody?.total_amt
            // Amount still needed for the next reward is the first upcoming reward's trigger value
            // minus the total spent, e.g. 5000 - 3200 = 1800. It needs at least one upcoming
            // reward and a non-null total_amt; otherwise the current value is kept.
            if (triggerVal != null && totalAmt != null) {
                // The first upcoming reward's trigger value minus the amount spent so far, e.g.
                // 5000 - 3200 = 1800, is the amount still needed.
                activity.remainingAmount = triggerVal.toDouble() - totalAmt
            }
            activity.upcomingTitle  =data?.resbody?.upcoming_rewards?.getOrNull(0)?.title.toString()
            // Both trackers get the values just stored, including the kept remainingAmount when
            // the subtraction was skipped.
            WebEngageTracker.trackSugarFamRewards(activity, activity.level, activity.remainingAmount, activity.upcomingTitle)
            AnalyticsEvents.trackPriceChange(activity, activity.level, activity.remainingAmount, activity.upcomingTitle)
        }
    }

    /**
     * Does nothing when status is null. target_amt sets the bar's maximum and label, and the
     * current reward's triggerVal sets its progress. For example, a target of 10000 and a trigger
     * of 2500 fill a quarter of the bar. ProgressBar clamps progress that exceeds the maximum.
     */
    private fun showStatus(status: Status?, currentReward: Current_rewards?) {
        if (status  != null){
            findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility  =View.VISIBLE
            findViewById<TextView>(R.id.textViewPoints).text = "Rs. ${status.total_shopping.toString().formatPrice()}"
            findViewById<TextView>(R.id.textViewLevelMessage).text = status.message
            status.target_amt?.let {
                findViewById<ProgressBar>(R.id.progressbar).max = it.toInt()
                findViewById<TextView>(R.id.textViewTargetAmount).text = it.toInt().toString()
                findViewById<TextView>(R.id.textViewTargetAmount).visibility= View.VISIBLE

            }
            currentReward?.triggerVal?.let {
                findViewById<ProgressBar>(R.id.progressbar).progress = it.toInt()
                // This text shows the current reward's trigger value, not total_shopping, which is
                // shown in textViewPoints above.
                findViewById<TextView>(R.id.textViewTotalShopping).text = it.toString()
                findViewById<TextView>(R.id.textViewTargetAmount).visibility= View.VISIBLE
            }
        }
    }

    /**
     * A non-empty list is shown in a vertical RecyclerView. A null or empty list instead shows the
     * "Road so far" heading, the "Order Now!!" text and the no-login journey layout.
     */
    private fun showJourney(levelDates: ArrayList<Level_dates>?) {
        if(levelDates != null && levelDates.size > 0){
            val horizontalItemDecoration =
                HorizontalItemSpacing()
            findViewById<RecyclerView>(R.id.recyclerview_journey).layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recyclerview_journey).adapter = LevelDatesAdapter(levelDates)
            findViewById<RecyclerView>(R.id.recyclerview_journey). addItemDecoration(horizontalItemDecoration)
            findViewById<RecyclerView>(R.id.recyclerview_journey).visibility = View.VISIBLE

            findViewById<TextView>(R.id.textViewJourneySofar).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutJourneySofar).visibility =View.VISIBLE
            // Turning off nested scrolling lets the list scroll together with the outer
            // NestedScrollView instead of on its own.
            ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.recyclerview_journey),false)
        }
        else{
            findViewById<TextView>(R.id.textViewJourneySofar).text = "Road so far"
            findViewById<TextView>(R.id.textview_level_date).text = "Order Now!!"
            findViewById<TextView>(R.id.textViewJourneySofar).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.imageviewJourneySoFar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutJourneySofar).visibility =View.VISIBLE
            findViewById<View>(R.id.layout_journey_NoLogin).visibility =View.VISIBLE
        }
    }

    /**
     * Only a non-empty history shows the points section; otherwise that section's visibility is
     * left unchanged.
     */
    private fun showOrderHistory(orderHistoryList: ArrayList<Order_history>?) {
        if(orderHistoryList != null && !orderHistoryList.isEmpty()){
            val itemDecoration =
                BottomItemSpacing()
            findViewById<RecyclerView>(R.id.recycler_view_points).adapter = OrderHistoryAdapter(orderHistoryList)
            findViewById<RecyclerView>(R.id.recycler_view_points).layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_view_points).addItemDecoration(itemDecoration)
            findViewById<RecyclerView>(R.id.recycler_view_points).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_points).visibility =View.VISIBLE
        }

    }

    private fun showTerms(terms: String?) {
        // Null or whitespace-only terms leave the terms title and WebView untouched.
        if (terms != null && terms.trim().isNotEmpty()) {
            findViewById<WebView>(R.id.text_view_terms_and_conditions)?.settings?.javaScriptEnabled = true
            // With a null base URL and MIME type, WebView treats the data as text/html. JavaScript
            // is enabled beforehand, so any script in the terms HTML runs.
            findViewById<WebView>(R.id.text_view_terms_and_conditions)?.loadDataWithBaseURL(
                null,
                terms,
                null,
                "charset=UTF-8",
                null
            )

            findViewById<TextView>(R.id.text_view_title_terms_and_conditions).visibility = View.VISIBLE
            findViewById<WebView>(R.id.text_view_terms_and_conditions).visibility = View.VISIBLE
        }
    }

}
