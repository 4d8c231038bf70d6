/*
 * Lists the banks available for net banking, lets the user narrow them with a search, and starts a
 * Razorpay net banking payment for the bank that is tapped. The cart, address, guest details and
 * bank list all come from the launching intent in onCreate. They must be read before the
 * RecyclerView is set up, because that step copies the bank list. A tap stores the chosen bank,
 * may first ask the user to give up a Razorpay offer, then creates a draft order: a guest order, a
 * free order when the total is zero, or a prepaid Razorpay order. A successful prepaid draft leads
 * to openRazorpayCheckout, which builds the checkout payload and opens the Razorpay web screen for
 * a result.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment
import com.app.sugarcosmetics.customview.searchview.animation.DimensionUtils
import com.app.sugarcosmetics.customview.searchview.SimpleSearchView
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.util.getOrNull
import com.app.sugarcosmetics.network.util.parseDoubleOrZero
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.razorpay.Razorpay
import org.json.JSONObject
import kotlin.math.roundToInt

class NetBankingActivity : SugarActivity(), View.OnClickListener,
    SimpleSearchView.SearchViewQueryListener {
    /**
     * Live list handed to NetBankingAdapter; search callbacks clear and refill this same instance
     * so the adapter sees the change after notifyDataSetChanged.
     */
    var bankList: ArrayList<ChildrensForMethods>? = null
    private var selectedAddress: Address? = null
    var cart: Cart? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    /**
     * Set from the tapped row's tag in onClick and read later when building the checkout payload
     * and the last-payment record.
     */
    private var selectedBank: ChildrensForMethods? = null
    private var guestUser: GuestUserDetails? = null
    /**
     * Chooses the guest draft-order path in onClick and the guest email in openRazorpayCheckout;
     * read from the intent extra, which defaults to false when absent.
     */
    private var guestAvailable = false
    var filteredBankList: ArrayList<ChildrensForMethods>? = null
    /**
     * Distance in dp by which the search reveal animation's centre is moved left in
     * onCreateOptionsMenu.
     */
    private val revealMarginDp = 40

    /**
     * Sent back to the caller on back or up navigation; cleared to false once the user agrees to
     * pay without the Razorpay offer.
     */
    private var razorpayOffer: Boolean? = false

    /**
     * Created on first use and scoped to this activity, so every order request below shares one
     * view model.
     */
    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }

    /**
     * Creates a prepaid Razorpay draft order for a logged-in user and, on success, opens the
     * checkout for the returned order. The shared Constants payment type is set to PREPAID first,
     * so the order reads that value.
     */
    private fun initCardDraftOrderService() {
        val totalAmount = cart?.invoice?.total
        Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
        val userData = SessionPrefs.getUserObject(this)
        val advertisingID = SessionPrefs.getAdvertisingId(this)
        // The order is built and sent only inside this callback. If the Firebase installation id
        // cannot be fetched, an empty string is sent instead and the request still goes ahead.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
        val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
        // The selected address is passed as both the shipping and billing address; the offer id
        // comes from the cart's payment mode and may have been cleared by onClick.
        val order = DraftOrder(
            userData?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentGateWay.razorpay,
            totalAmount.toString(),
            cart?.payment_mode?.data?.offerId,
            selectedAddress?.phone.toString(),
            selectedAddress, selectedAddress, null,
            advertisingID, null, null, installationId

        )
        val httpHandler: SugarHttpHandler? = object : SugarHttpHandler() {

            override fun execute() {
                // The LiveData is observed with this activity as lifecycle owner, so responses
                // arrive only while the activity is active.
                val data = paymentViewModel.createRazorpayDraftOrder(order)
                data?.observe(this@NetBankingActivity, object :
                    SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse?, RefreshTokenMainRespone?>(
                        this@NetBankingActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(
                        model: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithSuccessFromSugarServer(model)
                        if (model != null) {
                            // The server's resbody, not the local cart, supplies the order id and
                            // the total charged.
                            openRazorpayCheckout(model.resbody)
                        }
                    }

                    override fun responseIsOkWithFailFromSugarServer(
                        model: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithFailFromSugarServer()

                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(
                        response: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        // When the server reports out-of-range cart quantities, a dialog is shown
                        // whose OK button returns to the home screen; see showErrorDialog.
                        showErrorDialog(response?.message)
                    }
                })
            }
        }
        httpHandler?.start()
        }
    }


    /**
     * Places an order with no online payment when the cart total is zero. It logs the checkout
     * step as "new" for net banking, marks the payment type FREE, and on success opens the
     * order-placed screen directly, without Razorpay.
     */
    private fun initFreeDraftOrderService() {
        logPaymentEvent(cart, "new", "NET BANKING")
        val totalAmount = cart?.invoice?.total
        val userData = SessionPrefs.getUserObject(this)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        // Unlike the prepaid paths, the gateway comes from Constants.PaymentType.paymentGateWay,
        // and no advertising or installation id is sent.
        val order =
            DraftOrder(
                userData?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay, totalAmount.toString(),
                cart?.payment_mode?.data?.offerId,
                selectedAddress?.phone.toString(),
                selectedAddress, selectedAddress
            )
        val httpHandler: SugarHttpHandler? = object : SugarHttpHandler() {

            override fun execute() {
                val data = paymentViewModel.placeOrder(order)
                data?.observe(this@NetBankingActivity, object :
                    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?, RefreshTokenMainRespone?>(
                        this@NetBankingActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(
                        model: PlacedOrderDetailsResponse?
                    ) {
                        super.responseIsOkWithSuccessFromSugarServer(model)
                        // A purchase is logged before navigating, because the order already exists
                        // on the server at this point.
                        AnalyticsTracker.logPurchaseCompleted(this@NetBankingActivity)
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, model)
                        Navigator.openOrderPlaced(this@NetBankingActivity, bundle)
                    }

                    override fun responseIsOkWithFailFromSugarServer(
                        model: PlacedOrderDetailsResponse?
                    ) {
                        super.responseIsOkWithFailFromSugarServer()
                        // A failed placement shows the server's message as a toast and leaves the
                        // user on the bank list.
                        CustomToast(this@NetBankingActivity).showMessage(model?.message.toString())
                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(
                        response: PlacedOrderDetailsResponse?
                    ) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        showErrorDialog(response?.message)
                    }
                })
            }
        }
        httpHandler?.start()
    }

    /**
     * Guest counterpart of initCardDraftOrderService. It identifies the buyer by the guest email
     * and token and by the device id from SessionManager instead of a stored user, and it passes
     * an empty offer id.
     */
    private fun initGuestDraftOrderService() {
        val totalAmount = cart?.invoice?.total
        Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
        // The result is discarded; guest orders take the email from guestUser instead.
        SessionPrefs.getUserObject(this)
        val advertisingID = SessionPrefs.getAdvertisingId(this)
        FirebaseInstallations.getInstance().id.addOnCompleteListener { idTask ->
        val installationId = if (idTask.isSuccessful) idTask.result.toString() else ""
        val order = GuestDraftOrder(
            guestUser?.emailId,
            Constants.PaymentType.paymentType,
            Constants.PaymentGateWay.razorpay,
            totalAmount.toString(),
            "",
            selectedAddress?.phone.toString(),
            selectedAddress,
            selectedAddress,
            SessionManager.getDeviceId(),
            SessionManager.getDeviceId(),
            guestUser?.token,
            null,
            advertisingID,
            null,
            null,
            installationId

        )

        val httpHandler: SugarHttpHandler? = object : SugarHttpHandler() {

            override fun execute() {
                val data = paymentViewModel.createGuestRazorpayDraftOrder(order)
                data?.observe(this@NetBankingActivity, object :
                    SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse?, RefreshTokenMainRespone?>(
                        this@NetBankingActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(
                        model: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithSuccessFromSugarServer(model)
                        if (model != null) {
                            openRazorpayCheckout(model.resbody)
                        }
                    }

                    override fun responseIsOkWithFailFromSugarServer(
                        model: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithFailFromSugarServer()

                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(
                        response: RazorpayDraftOrderResponse?
                    ) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        showErrorDialog(response?.message)
                    }
                })
            }
        }
        httpHandler?.start()
        }
    }

    /**
     * When the search view closes, restores the full bank list from the untouched copy so rows
     * hidden by a query show again.
     */
    private fun setupSearchView() {
        val searchView = findViewById<SimpleSearchView>(R.id.searchView)
        searchView.setOnSearchViewListener(object : SimpleSearchView.SearchViewStateListener {
            override fun onSearchOpened() {}
            override fun onSearchClosed() {
                if (filteredBankList != null) {
                    // The list is cleared and refilled in place rather than reassigned, because
                    // the adapter holds a reference to this exact ArrayList.
                    bankList?.clear()
                    bankList?.addAll(filteredBankList!!)
                    findViewById<RecyclerView>(R.id.recycler_view_banks).adapter?.notifyDataSetChanged()
                }
            }

            override fun onSearchShown() {}
            override fun onSearchHidden() {}
        })
    }


    /**
     * Sets a vertical list with dividers and attaches NetBankingAdapter to bankList. The copy
     * taken here is the source for every later filter, so it must run after readIntentExtras has
     * filled bankList.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view_banks).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_banks).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // A Razorpay client bound to this activity is handed to the adapter together with the live
        // list.
        val razorpay = Razorpay(this)
        // Untouched copies of the banks, used to restore the list after a search
        filteredBankList = bankList?.map { it.copy() } as? ArrayList<ChildrensForMethods>
        val received = 5
        findViewById<RecyclerView>(R.id.recycler_view_banks).adapter =
            NetBankingAdapter(this, bankList, razorpay, received)
    }

    /**
     * Chooses the logged-in payment path by total. For example, a total of "0" or "0.00" converts
     * to 0.0 and goes to the free order, while "499.5" or a missing total takes the prepaid
     * Razorpay path.
     */
    private fun startPayment() {
        val totalAmount = cart?.invoice?.total
        if (totalAmount?.toDouble() == 0.0) {
            initFreeDraftOrderService()
        } else {
            initCardDraftOrderService()
        }
    }

    /**
     * Reports a checkout payment step to WebEngage and Firebase analytics with the payment mode,
     * status, cart subtotal and discount code. A missing or unparseable subtotal is sent as 0.0
     * through parseDoubleOrZero, or as null when the cart or invoice is absent.
     */
    private fun logPaymentEvent(cart: Cart?, status: String, paymentMode: String) {
        // getOrNull returns null past the end of the list, so carts with fewer than four products
        // are read without an index error.
        val product1 = cart?.products?.getOrNull(0)
        val product2 = cart?.products?.getOrNull(1)
        val product3 = cart?.products?.getOrNull(2)
        val product4 = cart?.products?.getOrNull(3)

        val product1Code = product1?.title
        val product1Type = product1?.product_type
        val product1Price = product1?.price
        val product1Qty = product1?.quantity

        val product2Code = product2?.title
        val product2Type = product2?.product_type
        val product2Price = product2?.price
        val product2Qty = product2?.quantity

        val product3Code = product3?.title
        val product3Type = product3?.product_type
        val product3Price = product3?.price
        val product3Qty = product3?.quantity

        val product4Code = product4?.title
        val product4Type = product4?.product_type
        val product4Price = product4?.price
        val product4Qty = product4?.quantity

        val total = cart?.invoice?.total?.parseDoubleOrZero()

        val productCnt = cart?.products?.size

        val subTotal = cart?.invoice?.subtotal?.parseDoubleOrZero()
        val discountCode = cart?.invoice?.discount_code
        val amount = cart?.invoice?.discount_price?.parseDoubleOrZero()

        WebEngageTracker.trackCheckoutPayment(this, paymentMode, status, subTotal, discountCode)
        AnalyticsEvents.trackCheckoutStepTwo(this, paymentMode, status, subTotal, discountCode)
    }

    /**
     * Builds the Razorpay checkout payload for a created draft order and opens the Razorpay web
     * screen, expecting a result under Constants.RazorPay.requestCode. For logged-in users it
     * first records the chosen bank as the last payment method. Any exception in these steps is
     * printed and the checkout screen is not opened.
     */
    fun openRazorpayCheckout(resbody: RazorpayDraftOrderResbody?) {
        try {
            val json = JSONObject()
            json.put("currency", "INR")
            // Example: an invoice total of 499.5 gives 49950 paise after scaling by 100 and
            // rounding with roundToInt.
            val total = resbody?.invoice?.total
            // Amount is sent in paise
            val totalAmount = (total?.toString()?.toDouble()?.times(100))?.roundToInt()
            json.put("amount", totalAmount.toString().trim())
            json.put("order_id", resbody?.orderId)
            val userData = SessionPrefs.getUserObject(this@NetBankingActivity)
            val email: String? = if (guestAvailable) {
                guestUser?.emailId
            } else {
                userData?.email
            }
            // The email key is left out of the payload entirely when no email is known.
            email?.let {
                json.put("email", it)
            }
            json.put("contact", selectedAddress?.phone)
            json.put("method", "netbanking")
            // The bank key of the tapped row tells Razorpay which net banking bank to use.
            json.put("bank", selectedBank?.bankKey)
            val gson = Gson()
            // The JSONObject is turned into a string with Gson and passed in the bundle under the
            // payload key for the Razorpay web screen.
            val jsonString = gson.toJson(json)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, jsonString)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            // The guest token goes in the bundle under DRAFT_TOKEN. It is null for logged-in
            // users.
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUser?.token)
            if (!guestAvailable) {
                val lastPaymentDetails = LastPaymentDetails(
                    userData?.id?.toLong()!!, "NET BANKING", selectedBank
                )
                // Sent in the background before navigation; its result does not affect opening the
                // checkout.
                addLastPayment(lastPaymentDetails)
            }
            Navigator.openRazorPayWebForResult(
                this@NetBankingActivity, bundle, "NET BANKING", Constants.RazorPay.requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first back press is consumed by the search view when it is open. Otherwise the activity
     * finishes with RESULT_OK and returns the current Razorpay offer flag, the same as the
     * toolbar's up button.
     */
    override fun onBackPressed() {
        if (findViewById<SimpleSearchView>(R.id.searchView).onBackPressed()) return
        val intent = Intent()
        intent.putExtra(Constants.Bundle.razorPayOffer, razorpayOffer)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Reacts only to taps on a bank row. The bank is read from the row's view tag, and the
     * draft-order path depends on whether the cart carries a Razorpay offer and whether the user
     * is a guest.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.child_layout_net_banking) {
            selectedBank = v?.getTag(R.string.tag_ChildrensForMethods) as ChildrensForMethods?
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                // When a Razorpay offer applies, the user must confirm dropping it before any
                // order request is made; Cancel only closes the dialog and leaves the selected
                // bank set.
                AlertDialogFragment.show(
                    this@NetBankingActivity,
                    resources.getString(R.string.title_move_to_razor_pay)
                )
                AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                    override fun onClick(view: View?) {
                        AlertDialogFragment.dismiss()
                        // Dropping the offer replaces the invoice total with the payment mode's
                        // removed_coupon_amt and clears the offer id, the offer flag and the
                        // discount code, so the draft order is created without the discount.
                        cart?.invoice?.total =
                            cart?.payment_mode?.removed_coupon_amt
                        cart?.payment_mode?.data?.offerId = ""
                        cart?.payment_mode?.razorpay_offers = null
                        cart?.invoice?.discount_code = null
                        razorpayOffer = false
                        // The offer flag ends up false rather than null, because this assignment
                        // follows the earlier null one.
                        cart?.payment_mode?.razorpay_offers = false
                        if (guestAvailable) {
                            initGuestDraftOrderService()
                        } else {
                            startPayment()
                        }
                    }
                }, resources.getString(R.string.title_ok))

                AlertDialogFragment.showCancel(object : AlertDialogFragment.ClickListener {
                    override fun onClick(view: View?) {
                        AlertDialogFragment.dismiss()
                    }
                }, resources.getString(R.string.title_cancel))
            } else {
                if (guestAvailable) {
                    initGuestDraftOrderService()
                } else {
                    startPayment()
                }
            }
        }
    }

    /**
     * Content, toolbar and title are set before reading the extras. readIntentExtras must run
     * before setupRecyclerView, which copies bankList for searching.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_banking)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "NET BANKING"
        readIntentExtras()
        setupRecyclerView()
        setupSearchView()
    }

    /**
     * Attaches the search view to the toolbar's search item and registers this activity for query
     * callbacks.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = findViewById<SimpleSearchView>(R.id.searchView)
        searchView.setMenuItem(item)
        // Moves the circular reveal origin left by revealMarginDp, converted from dp to pixels for
        // this screen's density.
        searchView.revealAnimationCenter.x -=
            DimensionUtils.dpToPx(revealMarginDp, this)
        searchView.setOnQueryTextListener(this)
        return true
    }

    /**
     * The up arrow returns the Razorpay offer flag with RESULT_OK, the same as onBackPressed.
     * Other items are not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent()
                intent.putExtra(Constants.Bundle.razorPayOffer, razorpayOffer)
                setResult(RESULT_OK, intent)
                finish()
                true
            }
            else -> false
        }
    }

    /**
     * Filters the untouched copy by bank name, ignoring case, and shows the matches in the live
     * list. Example: "hd" keeps a bank named "HDFC Bank". Returning false leaves the query to the
     * search view's default handling.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        val result = filteredBankList?.filter {
            // The return inside the inlined filter leaves onQueryTextChange itself, so if any bank
            // has a null name, the list is left unchanged for this query.
            it.bankName?.contains(newText!!, true) ?: return false
        }
        if (result != null) {
            bankList?.clear()
            bankList?.addAll(result)
            findViewById<RecyclerView>(R.id.recycler_view_banks).adapter?.notifyDataSetChanged()
        }
        return false
    }

    /**
     * Clearing the query shows every bank again from the untouched copy.
     */
    override fun onSearchReset(): Boolean {
        val result = filteredBankList
        if (result != null) {
            bankList?.clear()
            bankList?.addAll(result)
            findViewById<RecyclerView>(R.id.recycler_view_banks).adapter?.notifyDataSetChanged()
        }
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Shows a one-button dialog only when there is a message; its OK sends the user to the home
     * screen with the collection activity as the add-to-cart target. A null message shows nothing.
     */
    fun showErrorDialog(message: String?) {
        if (message != null) {
            SingleButtonDialogFragment.addDialog(this@NetBankingActivity, message)
            SingleButtonDialogFragment.showWithButton(object : SingleButtonDialogFragment.ClickListener {
                override fun onClick(view: View?) {
                    Navigator.openHomeWithAddToCart(
                        this@NetBankingActivity, Constants.Activity.collectionActivity
                    )
                }
            }, resources.getString(R.string.title_ok))
        }
    }

    /**
     * Sends the chosen payment method to the server as the user's last payment. On success the
     * response body is only printed, and nothing on screen changes.
     */
    private fun addLastPayment(lastPaymentDetails: LastPaymentDetails) {
        val httpHandler: SugarHttpHandler? = object : SugarHttpHandler() {

            override fun execute() {
                val data = paymentViewModel.fetchLastPaymentDetails(lastPaymentDetails)
                data.observe(this@NetBankingActivity, object :
                    SugarBlockingUiNetworkObserver<LastPaymentModel?, RefreshTokenMainRespone?>(
                        this@NetBankingActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(
                        model: LastPaymentModel?
                    ) {
                        super.responseIsOkWithSuccessFromSugarServer(model)
                        if (model != null) {
                            val resbody = model.resbody
                            print(resbody)
                        }
                    }
                })
            }
        }
        httpHandler?.start()
    }

    /**
     * Copies the launch extras into fields. When the intent has no extras, every field keeps its
     * default, and getBoolean gives false for missing flags.
     */
    private fun readIntentExtras() {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            razorpayOffer = extras!!.getBoolean(Constants.Bundle.razorPayOffer)
            guestUser = extras.getParcelable(Constants.Bundle.DRAFT_TOKEN)
            guestAvailable = extras.getBoolean("GUEST_AVAILABLE")
            // This list becomes the adapter's live list, and setupRecyclerView copies it for
            // search.
            bankList = extras.getParcelableArrayList(Constants.Bundle.bankList)
            selectedAddress = extras.getParcelable(Constants.Bundle.selectAddress)
            cart = extras.getParcelable(Constants.Bundle.cart)
            pincodeResponse =
                extras.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
        }
    }
}
