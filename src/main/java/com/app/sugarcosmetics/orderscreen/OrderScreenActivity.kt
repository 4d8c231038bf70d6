/*
 * Shows the signed-in customer's orders as a paged list with pull-to-refresh, and sends taps on
 * order rows to the detail or tracking screens. onCreate calls loadOrders with the session token.
 * loadOrders creates the adapter, starts the view model's paged list and observes two LiveData
 * streams: pages go to the adapter, and status responses drive the progress bar, swipe spinner and
 * empty state. A swipe, or a RESULT_OK return from the order detail screen, re-requests the same
 * customer_id input through refreshWithInput. The adapter makes this activity the click listener
 * of each row and stores the order as a view tag, which onClick reads back.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.common.CommonWebViewActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_order_screen.*

class OrderScreenActivity : SugarActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Created once by setupOrdersList. refreshEmptyState reads its currentList through the
    // RecyclerView, so the adapter must be installed before any response is handled.
    private var ordersAdapter: OrderScreenAdapter? = null
    // Elapsed-realtime of the last accepted click; onClick drops any tap that comes within one
    // second of it.
    private var lastClickTime : Long = 0

    // Lazy, so the provider is asked only on first use, after the activity exists; the view model
    // is scoped to this activity.
    private val orderScreenViewModel by lazy { ViewModelProviders.of(this).get(OrdersViewModel::class.java) }
    private val orderDetailViewModel by lazy { ViewModelProviders.of(this).get(OrderDetailViewModel::class.java) }

    // Gives callers the same activity-scoped OrdersViewModel instance that this screen observes.
    fun getViewModel(): OrdersViewModel {
        return orderScreenViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the refresh request code is handled; onClick passes it to
        // Navigator.openOrderDetailForResult, so a RESULT_OK from the detail screen reloads the
        // list.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.refresh) {
            if (SessionManager.getSessionToken() != null) {

                // The refresh input uses the same customer_id key that loadOrders passed to
                // initPagedList.
                var input = HashMap<String, String>()
                input["customer_id"] = SessionManager.getSessionToken()!!

                orderScreenViewModel.refreshWithInput(input)
            }
        }
    }

    fun handleOrdersResponse(response: OrdersResponse?) {
    }



    // With a null customer id nothing is requested or observed. setupOrdersList runs first so the
    // adapter exists for submitList and refreshEmptyState.
    private fun loadOrders(customerId: String?) {
        if (customerId != null) {
            setupOrdersList()
            var input = HashMap<String, String>()
            input["customer_id"] = customerId
            orderScreenViewModel.initPagedList(input)

            // Each new paged list replaces the adapter's list, and PagedListAdapter diffs it
            // against the old one.
            orderScreenViewModel.pagedList?.observe(
                this
            ) {
                    k ->
                ordersAdapter?.submitList(k)
            }

            // handleOrdersResponse is called for every emission, null included, before the status
            // is handled.
            orderScreenViewModel.responseLiveData?.observe(this, Observer { response ->
                handleOrdersResponse(response)
                if (response != null) {
                    when (response.statusForUI) {
                        Constants.Status.LOADING -> {
                            // During a swipe refresh the swipe spinner already shows progress, so
                            // the centre progress bar stays hidden.
                            if (!swipe_order.isRefreshing)
                            {
                                progressBar.visibility=View.VISIBLE
                            }
                        }
                        Constants.Status.SUCCESS -> {
                            progressBar.visibility=View.GONE
                            layout_holder_order_screen.visibility=View.GONE
                            // A non-empty resbody hides the empty state directly. Otherwise
                            // refreshEmptyState decides from what the adapter already holds, so an
                            // empty response does not cover rows that are already shown.
                            if (response.resbody != null && response.resbody.isNotEmpty()) {
                                layout_empty_state.visibility=View.GONE
                            }else{
                                refreshEmptyState()

                            }
                            // Success, failure, other statuses and a null response all end by
                            // stopping the spinner and re-enabling the swipe that onRefresh
                            // disabled.
                            swipe_order.isRefreshing=false
                            swipe_order.isEnabled=true
                        }
                        Constants.Status.FAILED -> {
                            progressBar.visibility=View.GONE
                            refreshEmptyState()
                            swipe_order.isRefreshing=false
                            swipe_order.isEnabled=true

                        }
                        else -> {
                            // Any other status hides the progress bar but leaves the empty state
                            // as it was.
                            progressBar.visibility=View.GONE
                            swipe_order.isRefreshing=false
                            swipe_order.isEnabled=true

                        }
                    }


                }else
                {
                    // A null response is handled like a failure.
                    progressBar.visibility=View.GONE
                    refreshEmptyState()
                    swipe_order.isRefreshing=false
                    swipe_order.isEnabled=true
                }
            })
        }
    }





    private fun setupOrdersList() {
        // The guard means the adapter, layout manager and item decoration are set only once, so
        // repeated calls do not stack decorations.
        if (ordersAdapter == null) {
            ordersAdapter = OrderScreenAdapter(this)

            recycler_view_orders.adapter = ordersAdapter
            recycler_view_orders.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            var margin =
                OrderItemDecoration()
            recycler_view_orders.addItemDecoration(margin)
            recycler_view_orders.visibility = View.VISIBLE
        }
    }

    override fun onRefresh() {

        var sessionToken= SessionManager.getSessionToken()
        if(sessionToken!=null)
        {
            var input = HashMap<String, String>()
            input["customer_id"] = sessionToken
            // Jumps to the top so the list shows its start while the reloaded data arrives.
            recycler_view_orders.scrollToPosition(0)
            orderScreenViewModel.refreshWithInput(input)
        }
        // With a token the swipe is disabled and its spinner shown before the response arrives.
        // Only the response observer in loadOrders turns the spinner off and enables the swipe
        // again. Without a token nothing is requested, so the spinner stops at once.
        swipe_order.isEnabled=sessionToken==null
        swipe_order.isRefreshing=sessionToken!=null

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_screen)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Orders"
        swipe_order.setOnRefreshListener(this)
        swipe_order.setColorSchemeColors(
            this.resources.getColor(
                R.color.colorAccent
            )
        );

        // A null token skips loading entirely; see loadOrders.
        loadOrders(SessionManager.getSessionToken())

    }


    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_screen, menu)
        return true
    }

    // Returns true for every item, including ids not matched here, so every selection counts as
    // consumed.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.navigation_chat -> {
                FreshChatApi
                    .openOrderListChat(this, Constants.ScreenName.myOrders)
                WebEngageTracker.trackChatInitiated(this, Constants.ScreenName.myOrders)
                AnalyticsEvents.trackSizeGuideViewed(
                    this,
                    Constants.ScreenName.myOrders
                )
            }
        }
        return true
    }

    override fun onClick(view: View?) {

        // Example: an accepted click at 5000 ms and a tap at 5600 ms give 600 < 1000, so the tap
        // is ignored. A tap at 6200 ms passes and becomes the new lastClickTime, because only
        // accepted clicks update it.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime();

        when(view?.id)
        {
            // These three ids all open order detail the same way. The tag must be the Resbody that
            // the adapter set under R.string.tag_order_detail at bind time.
            R.id.main->{ val orderDetail = view?.getTag(R.string.tag_order_detail) as Resbody

                var bundle= Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail,orderDetail)
                // Started for result with the refresh code, so onActivityResult reloads the list
                // when the detail screen returns RESULT_OK.
                Navigator.openOrderDetailForResult(this, bundle, Constants.RequestCode.refresh)
            }
            R.id.button_view_details->{ val orderDetail = view?.getTag(R.string.tag_order_detail) as Resbody

                var bundle= Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail,orderDetail)
                Navigator.openOrderDetailForResult(this, bundle, Constants.RequestCode.refresh)

            }
            R.id.main_for_line_items->{ val orderDetail = view?.getTag(R.string.tag_order_detail) as Resbody

                var bundle= Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail,orderDetail)
                Navigator.openOrderDetailForResult(this, bundle, Constants.RequestCode.refresh)

            }
            // Logs two analytics events for the order, then opens CommonWebViewActivity with a
            // Menu in its extras.
            R.id.button_track_order->{ val orderDetail = view?.getTag(R.string.tag_order_detail) as Resbody

                WebEngageTracker.trackOrdersShipped(
                    this,
                    orderDetail.orders,
                    orderDetail.order_number.toString(),
                    "From My Account"
                )
                AnalyticsEvents.trackOrdersViewed(
                    this,
                    orderDetail.orders,
                    orderDetail.order_number.toString(),
                    "From My Account"
                )


                // The order number is appended as the order_id query value of the tracking URL.
                var menu = Menu(
                    null,
                    "Order Status",
                    "https://order-tracking.example/my-order?order_id=" + orderDetail.order_number,
                )
                var bundle= Bundle()
                bundle.putParcelable(Constants.Intent.menu,menu)
                var i = Intent(this, CommonWebViewActivity::class.java)
                i.putExtras(bundle)
                startActivity(i)
            }

        }
    }

    // Shows the empty state only when the adapter's current list is null or has size 0. The cast
    // expects setupOrdersList to have installed an OrderScreenAdapter.
    private fun refreshEmptyState() {
        if ((recycler_view_orders.adapter as OrderScreenAdapter).currentList!=null && (recycler_view_orders.adapter as OrderScreenAdapter).currentList!!.size>0)
        {

            layout_empty_state.visibility=View.GONE
        }else{
            layout_empty_state.visibility=View.VISIBLE

        }
    }

}
