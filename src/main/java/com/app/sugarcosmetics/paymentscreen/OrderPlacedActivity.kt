/*
 * Shows the order confirmation screen for an order passed in the intent extras, binding its line
 * items, payment mode, shipping address and an invoice built from the cart data. Each network call
 * pairs a nested SugarHttpHandler subclass, whose execute starts a view-model fetch, with an
 * observer that writes the result back into the activity's public or private fields. onCreate
 * picks the guest path, which fetches guest details into the WebEngage user profile, or the member
 * path, which fetches a referral code that enables the share buttons. An in-app review request is
 * made on every creation.
 */
package com.app.sugarcosmetics.paymentscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.CartData
import com.app.sugarcosmetics.entity.placedorder.LineItem
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.ShippingAddress
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.util.setFormattedPrice
import com.app.sugarcosmetics.orderscreen.OrderDetailViewModel
import com.app.sugarcosmetics.referral.ReferralViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_order_confirmation.*

class OrderPlacedActivity : SugarActivity(), View.OnClickListener {

    // Read from the extras under Constants.Bundle.placedOrder; while it is null no cart, address
    // or invoice is bound, and bindLineItems reads the payment gateway from it.
    private var placedOrderDetails: PlacedOrderDetailsResponse? = null
    // Used by GuestDetailsObserver to log the WebEngage user in before profile fields are set; the
    // login is skipped when it is null.
    private var customerId: String? = null
    // Read by OrderDetailHandler, which makes no request while this is null.
    var orderId: Long? = null
        private set
    // Set only after a successful referral fetch; onClick reads the URL, code and share message
    // from it, so both share buttons do nothing until it is set.
    var referralBody: ReferralCodeResponseBody? = null
    var guestUserDetails: GuestUserDetails? = null
    // getBoolean returns false for a missing key, so this is null only when the intent has no
    // extras at all; only true selects the guest path.
    private var guestAvailable: Boolean? = false
    // The WebEngage user is taken once, when the activity is constructed, and reused by
    // GuestDetailsObserver.
    val webEngageUser: User = WebEngage.get().user()

    // Scoped to this activity through ViewModelProviders, so the nested handlers reach it through
    // their activity reference when they run.
    val orderDetailViewModel: OrderDetailViewModel by lazy {
        ViewModelProviders.of(this).get(OrderDetailViewModel::class.java)
    }

    val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }

    private val addressViewModel: AddressFormViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    // activity is lateinit and must be assigned before the handler runs, or execute throws
    // UninitializedPropertyAccessException.
    class OrderDetailHandler : SugarHttpHandler() {
        lateinit var activity: OrderPlacedActivity

        override fun execute() {
            val orderId = activity.orderId

            if (orderId != null) {
                // The safe call means no observer is attached when the view model returns null
                // instead of LiveData.
                activity.orderDetailViewModel.fetchOrderDetail(orderId)?.observe(
                    activity, OrderDetailObserver(
                        activity, this
                    )
                )
            }

        }
    }

    class OrderDetailObserver(
        private val orderActivity: OrderPlacedActivity, handler: OrderDetailHandler
    ) :
        SugarBlockingUiNetworkObserver<OrderDetailResponse, RefreshTokenMainRespone>(
            orderActivity,
            handler
        ) {
        // If success
        override fun responseIsOkWithSuccessFromSugarServer(response: OrderDetailResponse?) {
            // Packs the response body as a parcelable together with the marker "orderPlaced",
            // opens the order detail screen for a result with the refresh request code, then
            // finishes this screen so going back does not return here.
            super.responseIsOkWithSuccessFromSugarServer(response)

            val orderDetailBundle = Bundle()
            orderDetailBundle.putParcelable(
                Constants.Bundle.order_Detail,
                response?.resbody
            )
            orderDetailBundle.putString(
                Constants.Bundle.order_PLace,
                "orderPlaced"
            )

            Navigator.openOrderDetailForResult(
                orderActivity,
                orderDetailBundle,
                Constants.RequestCode.refresh
            )

            orderActivity.finish()
        }

        override fun responseIsOkWithFailFromSugarServer(response: OrderDetailResponse?) {
            super.responseIsOkWithFailFromSugarServer(response)
        }
    }

    class ReferralCodeHandler(
        private val activity: OrderPlacedActivity,
        private val request: ReferralCodeRequest
    ) : SugarHttpHandler(activity) {
        override fun execute() {
            // The activity's progress bar is handed to the non-blocking observer, which casts it
            // to ProgressBar.
            activity.referralViewModel.fetchReferralCode(request)?.observe(
                activity, ReferralCodeObserver(
                    activity, this,
                    activity.progressBar
                )
            )
        }
    }

    class ReferralCodeObserver(
        private val orderActivity: OrderPlacedActivity, handler: ReferralCodeHandler,
        progessBar: View
    ) :
        SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(
            progessBar as ProgressBar,
            orderActivity,
            handler
        ) {
        // If success
        override fun responseIsOkWithSuccessFromSugarServer(response: ReferralCodeResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)

            // The views are bound before the body is stored, and nothing changes when the body is
            // null, so an earlier referralBody would be kept.
            if (response?.resbody != null) {
                orderActivity.bindReferral(response.resbody)
                orderActivity.referralBody = response.resbody
            }
        }
    }

    class GuestDetailsHandler(private val activity: OrderPlacedActivity) : SugarHttpHandler() {
        override fun execute() {
            activity.addressViewModel.fetchGuestDetails().observe(
                activity, GuestDetailsObserver(
                    activity, this,
                    activity.progressBar
                )
            )
        }
    }

    class GuestDetailsObserver(
        private val orderActivity: OrderPlacedActivity, handler: GuestDetailsHandler,
        progessBar: View
    ) :
        SugarNonBlockingUiNetworkObserver<GuestDetailsResponse, RefreshTokenMainRespone>(
            progessBar as ProgressBar,
            orderActivity,
            handler
        ) {
        // If success
        override fun responseIsOkWithSuccessFromSugarServer(response: GuestDetailsResponse?) {
            // On success the guest body is stored, the user is logged in only when a customer id
            // arrived in the extras, and name, email and phone are copied into the profile; each
            // of these is null when the body is null.
            super.responseIsOkWithSuccessFromSugarServer(response)
            if (response != null) {
                orderActivity.guestUserDetails = response.resbody
                if (orderActivity.customerId != null)
                    orderActivity.webEngageUser.login(orderActivity.customerId)

                orderActivity.webEngageUser.setFirstName(response.resbody?.first_name)
                orderActivity.webEngageUser.setLastName(response.resbody?.last_name)
                orderActivity.webEngageUser.setEmail(response.resbody?.emailId)
                orderActivity.webEngageUser.setPhoneNumber(
                    response.resbody?.phone
                )
            }

        }

        override fun responseIsOkWithFailFromSugarServer(response: GuestDetailsResponse?) {
            super.responseIsOkWithFailFromSugarServer(response)
        }
    }

    // Sends a default ReferralCodeRequest; the response is handled by ReferralCodeObserver.
    private fun initApiCall() {
        val request = ReferralCodeRequest()
        ReferralCodeHandler(this, request).start()
    }

    private fun setClickListeners() {
        btn_share.setOnClickListener(this)
        btn_share_whatsapp.setOnClickListener(this)
        btn_continue_shopping.setOnClickListener(this)
        textview_copy.setOnClickListener(this)
    }

    private fun bindCartData(data: CartData) {

        val text = "Track Order"
        val pText = SpannableString(text)
        pText.setSpan(UnderlineSpan(), 0, pText.length, 0)

        // Line items and the shipping address are each bound only when present, so the matching
        // views keep their layout defaults otherwise.
        if (data.line_items != null)
            bindLineItems(data.line_items)

        if (data.shipping_address != null)
            bindShippingAddress(data.shipping_address)


    }

    private fun bindLineItems(list: List<LineItem> ) {
        recycler_view_products_images.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = LineItemAdapter(this, list)
        recycler_view_products_images.adapter = adapter

        bindQuantity(list)
        // Any gateway other than the exact string cash_on_delivery, including null, is shown as
        // Prepaid.
        val gateway = placedOrderDetails?.resbody?.cartData?.transactions?.get(0)?.gateway
        if (gateway == "cash_on_delivery") {
            textview_payment_mode.text = "Payment Method : Cash On Delivery"
        } else {
            textview_payment_mode.text = "Payment Method : Prepaid"
        }
    }

    // The buttons are shown when either the code or the URL is present; the whole body is stored
    // as a view tag on both. A null body counts as both missing, which hides the buttons and
    // clears the code text.
    private fun bindReferral(body: ReferralCodeResponseBody?) {
        val referralCode = body?.referralCode
        val referralUrl = body?.referralUrl

        if (referralCode == null && referralUrl == null) {
            btn_share_whatsapp.visibility = View.GONE
            btn_share.visibility = View.GONE
            text_view_referral_text.text = ""
        } else {
            btn_share_whatsapp.visibility = View.VISIBLE
            btn_share.visibility = View.VISIBLE
            btn_share.setTag(R.string.tag_share_referral_code, body)
            btn_share_whatsapp.setTag(R.string.tag_share_referral_code, body)
            text_view_referral_text.text = referralCode
        }

    }

    // Because the checks use ||, a field is shown whenever it is non-null, even if blank; for
    // example name "Asha" gives "Asha " with a trailing space, and address2 is appended after
    // address1 followed by a newline. A null phone leaves the phone view unchanged.
    private fun bindShippingAddress(address: ShippingAddress) {
        //bind shipping address

        if(address.name!=null||address.name?.trim()?.isNotEmpty()==true)
            textView_name.text = "${address.name} "
        else textView_name.text=""

        if(address.address1!=null||address.address1?.trim()?.isNotEmpty()==true)
            textView_address.text = "${address.address1} "
        else textView_address.text=""

        if(address.address2!=null||address.address2?.trim()?.isNotEmpty()==true)
            textView_address.append("${address.address2}\n")
        else textView_address.append("")

        if (address.phone != null)
            textView_phoneNumber.text = address.phone

    }

    // toString on a null gives "null", which is never blank, so the null checks alone decide each
    // branch. A discount row's dash view is hidden when the amount truncates to zero, so "0.75"
    // hides it and "12.5" shows it. Shipping is shown as raw text, not formatted, and a null
    // loyalty discount hides the whole loyalty row.
    fun bindInvoice(invoice: Invoice) {
        content_invoice?.visibility = View.VISIBLE
        if (invoice.subtotal != null && invoice.subtotal.toString().trim().isNotEmpty()) {
            value_text_view_sub_total.setFormattedPrice(invoice.subtotal)
        } else {
            value_text_view_sub_total.text = ""
        }

        if (invoice.taxes.toString().trim().isNotEmpty() && invoice.taxes != null) {
            value_text_view_tax.setFormattedPrice(invoice.taxes)
        } else {
            value_text_view_tax.text = ""
        }

        if (invoice.discount_price.toString().trim().isNotEmpty() && invoice.discount_price != null) {
            if(invoice.discount_price?.toDouble()?.toInt()==0){
                value_dash_view_discount.visibility = View.GONE
            }else{
                value_dash_view_discount.visibility = View.VISIBLE
            }
            value_text_view_discount.setFormattedPrice(invoice.discount_price)
        } else {
            value_text_view_discount.text = ""
        }

        if (invoice.loyalty_discount.toString().trim().isNotEmpty() && invoice.loyalty_discount != null) {
            if(invoice.loyalty_discount?.toDouble()?.toInt()==0){
                value_dash_view_loyalty_discount.visibility = View.GONE
            }else{
                value_dash_view_loyalty_discount.visibility = View.VISIBLE
            }
            value_text_view_loyalty_discount.setFormattedPrice(invoice.loyalty_discount.toString())
            value_text_view_loyalty_discount.visibility = View.VISIBLE
            layout_text_view_loyalty_discount.visibility = View.VISIBLE
        } else {
            layout_text_view_loyalty_discount.visibility = View.GONE
            value_text_view_loyalty_discount.visibility = View.GONE
        }

        if (invoice.shipping.toString().trim().isNotEmpty() && invoice.shipping != null) {
            value_text_view_shipping.text = invoice.shipping.toString()
        } else {
            value_text_view_shipping.text = ""
        }

        if (invoice.total.toString().trim().isNotEmpty() && invoice.total != null) {
            value_text_view_Total.setFormattedPrice(invoice.total)
        } else {
            value_text_view_Total.text = ""
        }
    }

    // Sums every line's quantity, so quantities 2 and 3 give "5 items" and an empty list gives "0
    // items"; any null quantity throws through !!.
    fun bindQuantity(lineItems: List<LineItem> ) {
        var qty = 0
        for (dispLine in lineItems) {
            qty += dispLine.quantity!!
        }
        textview_order_quantity.text = "$qty items"
    }


    // getApplicationInfo throws NameNotFoundException for a package that is not installed, which
    // becomes false; a null name throws from !! and is not caught.
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    private fun getGuestDetails() {
        GuestDetailsHandler(this).start()
    }

    // Back always goes to the home screen rather than returning through the payment flow.
    override fun onBackPressed() {
        Navigator.openHomeFromProduct(this)
    }

    // Both share buttons log their analytics event first, then act only when the referral URL is
    // non-blank. The shared text is the config message, a newline, then the URL, and a null
    // message becomes the text "null". After sharing, the customer flag is stored when a session
    // token exists.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_share_whatsapp -> {
                AnalyticsEvents.trackReferralWhatsappShare(this);
                if (referralBody?.referralUrl != null && referralBody?.referralUrl!!.trim().isNotEmpty()) {
                    WebEngageTracker.trackReferShare(this, "Whatsapp", referralBody?.referralCode.toString())
                    // WhatsApp is used directly when installed; otherwise the generic invite share
                    // runs with the referral subject line.
                    if (isAppInstalled(this, "com.whatsapp")) {
                        AnalyticsEvents.trackOrderStatus(this, "referral_screen", "yes")
                        Navigator.shareToWhatsApp(
                            "${referralBody?.config?.message}\n${referralBody?.referralUrl}",
                            this
                        )
                    } else {
                        Navigator.inviteFriends(
                            "${referralBody?.config?.message}\n${referralBody?.referralUrl}", this,
                            resources?.getString(R.string.title_subject_referral_flow)
                        )
                    }
                    val eventTokenRef = SessionManager.getSessionToken()
                    if(eventTokenRef!=null){
                        SessionPrefs.setCustomerFlag(this, eventTokenRef)
                    }
                }
            }
            R.id.btn_share -> {
                AnalyticsEvents.trackReferralShared(this);
                if (referralBody?.referralUrl != null && referralBody?.referralUrl!!.trim().isNotEmpty()) {
                    Navigator.inviteFriends(
                        "${referralBody?.config?.message}\n${referralBody?.referralUrl}", this,
                        resources?.getString(R.string.title_subject_referral_flow)
                    )
                    val eventToken = SessionManager.getSessionToken()
                    if(eventToken!=null){
                        SessionPrefs.setCustomerFlag(this, eventToken)
                    }
                }
            }
            R.id.btn_continue_shopping -> {
                Navigator.openHomeNewTask(this)
            }
            // Copies whatever the referral text view shows, which is empty when no code was bound.
            R.id.textview_copy -> {
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Refer Code", text_view_referral_text.text)
                clipboard.setPrimaryClip(clip)
                CustomToast(this).showMessage("Code Copied")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirmation)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Order Placed"

        val bundle = intent.extras
        // Missing extras leave every field below null, which skips all order binding and takes the
        // member path.
        guestAvailable = bundle?.getBoolean("GUEST_AVAILABLE")
        customerId = bundle?.getString(Constants.Bundle.customer_Id)
        placedOrderDetails = bundle?.getParcelable(Constants.Bundle.placedOrder)
        if (placedOrderDetails != null) {
            val paymentGateway = bundle?.getString(Constants.Bundle.paymentProcedure)
            placedOrderDetails!!.resbody?.cartData?.let {
                bindCartData(it)
            }

            val data = placedOrderDetails!!.resbody?.cartData
            if (data != null) {
                // Arguments are positional and must match the Invoice constructor's order;
                // toString turns a null subtotal or discount into the text "null". Shipping and
                // loyalty discount come from the first shipping line and the first divided
                // discount, or null when those lists are empty or missing.
                val invoice = Invoice(
                    data.total_tax,
                    data.subtotal_price.toString(),
                    null,
                    data.total_discounts.toString(),
                    data.total_price,
                    data.shipping_lines?.firstOrNull()?.price,
                    data.divided_discount?.firstOrNull()?.value
                )
                bindInvoice(invoice)
            }
        }


        // Guests get no referral card; they fetch guest details instead of a referral code.
        if (guestAvailable == true){
            refer_card.visibility=View.GONE
            view1_line.visibility=View.GONE
            getGuestDetails()
        }else{
            initApiCall()
        }

        // Listeners are attached after binding; a click before the referral fetch finishes finds
        // referralBody null and does nothing.
        setClickListeners()
        requestReview()

    }

    // Returning true makes the order screen menu visible.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_screen, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            // Up navigation goes home, the same as the back button.
            android.R.id.home -> {
                Navigator.openHomeFromProduct(this)
                return true
            }

            // Opens chat and logs the event, then falls through to return false, so normal menu
            // processing continues.
            R.id.navigation_chat -> {
                FreshChatApi.openOrderListChat(
                    this,
                    Constants.ScreenName.myOrders
                )
                WebEngageTracker.trackChatInitiated(this,"Orders")
            }
        }
        return false
    }


    // The review flow launches only when the request succeeds; failures and the outcome of the
    // flow are ignored.
    fun requestReview() {
        val manager: ReviewManager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // The outcome of the review flow is not used.
                }
            }
        }
    }
}
