/*
 * Shows one order and runs the actions that follow from it. onCreate draws the order passed in the
 * intent straight away. loadOrder then fetches the same order by id, and on success stores it in
 * orderDetail and redraws it through showOrder. Rating a product row goes to rateProduct, which
 * either starts a rating request for an already reviewed product or opens the add-review sheet.
 * The cancel button starts a status request, and its answer arrives in
 * showOrderStatusFromCallback. orderDetail is the shared state that the tracking link and the
 * cancel request both read, so they always use the most recently loaded order.
 */
package com.app.sugarcosmetics.orderscreen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.common.CommonWebViewActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.dialog.PermissionDialog
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.paymentscreen.LineItemViewHolder
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref
import permissions.dispatcher.PermissionRequest

/**
 * One order: its status, its products (each rated from its row), a tracking link and the cancel
 * flow (status check, reason dialog, cancel request). The order comes from the list screen under
 * Constants.Bundle.order_Detail and is reloaded by id.
 */
class OrderDetailActivity : SugarActivity(), View.OnClickListener {

    /**
     * ViewModelProviders scopes each view model to this activity, so every access returns the same
     * instance for the activity's lifetime, including across configuration changes.
     */
    private val orderCancelViewModel by lazy { ViewModelProviders.of(this).get(OrderViewModel::class.java) }
    private val reviewViewModel by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }
    private val orderDetailViewModel by lazy { ViewModelProviders.of(this).get(OrderDetailViewModel::class.java) }

    /**
     * The order on screen, or null when the intent carried none. loadOrder replaces it after a
     * successful fetch.
     */
    private var orderDetail: Resbody? = null

    @JvmName("getCancelViewModel") // the property of the same name already has this JVM getter
    fun getOrderCancelViewModel(): OrderViewModel {
        return orderCancelViewModel
    }

    @JvmName("getOrderReviewViewModel") // the property of the same name already has this JVM getter
    fun getReviewViewModel(): ReviewViewModel {
        return reviewViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        // getParcelable gives null when the extra is missing. showOrder then returns early and no
        // reload starts.
        orderDetail = intent?.extras?.getParcelable(Constants.Bundle.order_Detail)
        findViewById<RecyclerView>(R.id.recycler_view_products).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<Button>(R.id.textview_track_order).setOnClickListener(this)
        findViewById<Button>(R.id.textview_cancel_order).setOnClickListener(this)
        // The passed-in order is drawn first so the screen is filled while the reload runs.
        showOrder(orderDetail)
        orderDetail?.id?.let { loadOrder(it) }
    }

    // Fetches the order again so the packages and status are current.
    private fun loadOrder(orderId: Long) {
        object : SugarHttpHandler() {
            override fun execute() {
                // The observer is bound to the activity's lifecycle, so no reply is delivered
                // after the activity is destroyed.
                orderDetailViewModel.fetchOrderDetail(orderId).observe(
                    this@OrderDetailActivity,
                    object : SugarBlockingUiNetworkObserver<OrderDetailResponse, RefreshTokenMainRespone>(
                        this@OrderDetailActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: OrderDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // A reply without resbody leaves both the stored order and the screen
                            // unchanged.
                            response?.resbody?.let {
                                orderDetail = it
                                showOrder(it)
                            }
                        }
                    })
            }
        }.start()
    }

    private fun showOrder(order: Resbody?) {
        if (order == null) return
        findViewById<TextView>(R.id.textview_order_status).text = order.order_status
        // One row per ordered product, with a rating bar that carries the row's position.
        val adapter = Ref.ObjectRef<LineItemsAdapter?>()
        adapter.element = object : LineItemsAdapter() {
            // Gives zero rows while lineItems is null.
            override fun getItemCount() = lineItems?.size ?: 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                LineItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_line_item, parent, false))

            override fun onBindViewHolder(holder: LineItemViewHolder, position: Int) {
                val lineItem = lineItems?.get(position)
                holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = lineItem?.title
                holder.itemView.findViewById<TextView>(R.id.textview_review_status).text =
                    if (lineItem?.product_reviewed == true) "Reviewed" else "Rate this product"
                val bar = holder.itemView.findViewById<RatingBar>(R.id.ratingbar)
                // The bar carries its row position under R.string.tag_position, so code that gets
                // only the bar can find its row.
                bar.setTag(R.string.tag_position, position)
                // The listener is set again on each bind, so a recycled bar reports the item of
                // the row it now shows. Every rating change calls rateProduct.
                bar.setOnRatingBarChangeListener { ratingBar, rating, _ -> rateProduct(ratingBar, lineItem, rating, adapter) }
            }
        }
        // A null line_items list adds nothing and leaves zero rows.
        adapter.element?.lineItems?.addAll(order.line_items.orEmpty())
        // Each showOrder call builds a new adapter, so a reload replaces the rows instead of
        // adding to them.
        findViewById<RecyclerView>(R.id.recycler_view_products).adapter = adapter.element
    }

    // A reviewed product opens its review for editing; any other gets the new-review sheet with the rating given.
    private fun rateProduct(bar: RatingBar, lineItem: Line_items?, rating: Float, adapter: Ref.ObjectRef<LineItemsAdapter?>) {
        // In this branch the new rating is not passed on. The handler gets only the item and the
        // adapter.
        if (lineItem?.product_reviewed == true) {
            ProductRatingHttpHandler(this, lineItem, adapter).start()
            return
        }
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.product, Product(title = lineItem?.title))
        bundle.putParcelable(Constants.Bundle.variant, Variants(price = lineItem?.price))
        // toInt truncates, so a rating of 3.5 is sent as 3.
        bundle.putParcelable(Constants.Bundle.review, ReviewRequest(lineItem?.product_id, rating = rating.toInt()))
        bundle.putString(Constants.source_Screen_Name, "order_detail_screen")
        val sheet = AddReviewBottomSheetDialogFragment()
        sheet.arguments = bundle
        sheet.show(supportFragmentManager, AddReviewBottomSheetDialogFragment::class.java.name)
        sheet.setListener(ReviewSubmittedListener(bar, this))
    }

    override fun onClick(view: View?) {
        // Any other view id does nothing.
        when (view?.id) {
            R.id.textview_track_order -> openTracking()
            R.id.textview_cancel_order ->
                OrderStatusHttpHandler(this, orderDetail?.orderId ?: orderDetail?.id?.toString(), orderDetail).start()
        }
    }

    /**
     * The status check answered. A cancellable order gets the reason dialog: OK cancels with the
     * picked reason, the other button offers tracking instead. Otherwise the server's message is
     * shown.
     */
    fun showOrderStatusFromCallback(response: OrderStatusResponse?, resbody: Resbody?) {
        if (response == null) return
        // A null response returns with no message. The dialog appears only when the server reports
        // successful and an order is at hand.
        if (response.resbody?.successful == true && resbody != null) {
            // Both listeners are registered before the dialog is shown.
            OrderCancelDialogFragment.showWithOk(CancelReasonSelectListener(this, response, resbody), getString(R.string.title_confirm))
            OrderCancelDialogFragment.showWithCancel(CancelConfirmListener(this, response), getString(R.string.title_cancel))
            // The dialog text is the server's message, or the confirm title when there is no
            // message.
            OrderCancelDialogFragment.show(this, response.resbody.message ?: getString(R.string.title_confirm))
        } else {
            // Every other case shows the server's message, or a fixed fallback. This includes a
            // successful reply that has no order.
            CustomToast(this).showMessage(response.resbody?.message ?: "Something went wrong, please try again")
        }
    }

    fun callOrderCancelApi(response: OrderStatusResponse?, reason: Reason?, resbody: Resbody?) {
        // Sends the cancel request with the status reply, the chosen reason and the order.
        CancelOrderHttpHandler(response, reason, this, resbody).start()
    }

    /**
     * The status response is not read here. The dialog's tracking choice opens the same page as
     * the track button.
     */
    fun onTrackOrderDialogConfirm(response: OrderStatusResponse?) {
        openTracking()
    }

    // The tracking page is addressed by order_number and shown in the shared web view screen.
    private fun openTracking() {
        // When orderDetail or its order_number is null, string concatenation puts the text "null"
        // into the query.
        val menu = Menu(
            null,
            "Order Status",
            "https://order-tracking.example/my-order?order_id=" + orderDetail?.order_number,
        )
        val bundle = Bundle()
        bundle.putParcelable(Constants.Intent.menu, menu)
        val i = Intent(this, CommonWebViewActivity::class.java)
        i.putExtras(bundle)
        startActivity(i)
    }

    /**
     * The denied case and the never-ask-again case show the same short toast.
     */
    fun onCameraDenied() {
        Toast.makeText(this, "Need camera permission", Toast.LENGTH_SHORT).show()
    }

    fun onCameraNeverAskAgain() {
        Toast.makeText(this, "Need camera permission", Toast.LENGTH_SHORT).show()
    }

    fun onCameraShowRationale(request: PermissionRequest) {
        // The dialog sits in a Ref so both listeners reach this same instance, one to go on with
        // the request and one to dismiss it.
        val dialog = Ref.ObjectRef<PermissionDialog>()
        dialog.element = PermissionDialog()
        dialog.element.setOkListener(PermissionProceedListener(dialog, request))
        dialog.element.setCancelListener(DismissDialogListener(dialog))
        dialog.element.show(supportFragmentManager, "javaClass")
    }
}
