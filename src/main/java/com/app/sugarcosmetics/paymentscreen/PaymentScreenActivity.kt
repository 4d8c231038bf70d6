/*
 * Runs the checkout payment screen: onCreate reads the address, cart and pin-code check from the
 * intent extras, fills the invoice totals, address and product list, and lets the user pick cash
 * on delivery or Paytm. The chosen mode is written to Constants.PaymentType.paymentType by the
 * radio listener and read back in onClick. Cash and free orders post a draft order through
 * placeOrder. Paytm orders first fetch a checksum, then start the Paytm SDK transaction, and a
 * successful response code is verified on the server before the order-placed screen opens. Every
 * network call runs inside a SugarHttpHandler and is observed with a blocking-UI observer tied to
 * this activity.
 */
package com.app.sugarcosmetics.paymentscreen

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.network.util.setFormattedPrice
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.google.android.material.snackbar.Snackbar
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import kotlinx.android.synthetic.main.activity_payment_screen.*

class PaymentScreenActivity : SugarActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    // Created on first use and scoped to this activity through ViewModelProviders, so the same
    // instance is returned across configuration changes.
    private val viewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    private var productAdapter: ProductAdapter? = null

    // Filled from the intent extras in onCreate and read by both order builders. Each stays null
    // when its extra is absent.
    private var address: Address? = null
    private var cart: Cart? = null
    private var pincodeVerifyResponse: PincodeVerifyResponse? = null

    // Builds the same DraftOrder body as initDraftOrderService but asks the server for a Paytm
    // checksum. Only a successful checksum response moves on to startPaytmTransaction.
    private fun initPaytmDraftOrderService() {
        // Calling toString on a null total gives the text "null", so a missing cart or invoice
        // still produces a non-null amount string.
        val amount = cart?.invoice?.total.toString()
        val email = SessionPrefs.getUserObject(this)?.email
        val paymentType = Constants.PaymentType.paymentType
        val paymentGateWay = Constants.PaymentType.paymentGateWay
        val offerId = cart?.payment_mode?.data?.offerId
        val phoneNumber = address?.phone.toString()

        // The selected address is passed for both of the last two constructor parameters.
        val body = DraftOrder(email,
                paymentType,
                paymentGateWay,
                amount,
                offerId,
                phoneNumber,
                address,
                address)


        // execute runs only after start() is called below. The handler itself is handed to the
        // observer along with the activity.
        val handler = object : SugarHttpHandler() {
            override fun execute() {
                viewModel.fetchChecksum(body)?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<CheckSumResponse,
                        RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        response?.let { startPaytmTransaction(it) }
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: CheckSumResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                        Snackbar.make(button_proceed_to_payment, response?.message.toString(), Snackbar.LENGTH_LONG)
                                .show()
                    }

                    // A cart quantity out of range opens the error dialog, whose OK button leaves
                    // for the home screen with the cart.
                    override fun responseIsOkWithCartQuantityIsOutOfRange(response: CheckSumResponse?) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        showErrorMessage(response?.message)
                    }
                })
            }
        }
        handler.start()
    }

    // Assembles the Paytm request from the session user, the invoice total and the checksum
    // response, then opens the SDK payment flow. If any value is null or empty, the method returns
    // without starting a payment and shows nothing.
    private fun startPaytmTransaction(response: CheckSumResponse) {
        var email = SessionPrefs.getUserObject(this)?.email
        var custID = SessionPrefs.getUserId(this).toString()
        var txnAmount = cart?.invoice?.total.toString()
        var orderId = response.resbody?.transaction_id.toString()
        val checksumhash= response.resbody?.checksum
        val phoneNumber= address?.phone


        // custID, txnAmount and orderId come from toString, so they are never null here. Only
        // email and checksumhash can fail this check.
        if (email != null && custID != null && txnAmount != null && orderId != null && checksumhash != null) {

            // Every value must be non-empty before the SDK is called. For example, an empty email
            // from the session skips the payment entirely.
            if (email.length > 0 && custID.length > 0 && txnAmount.length > 0 && orderId.length > 0 && checksumhash.length > 0) {

                val pgService = PaytmConfigProvider.getPaymentPGService()
                val paramMap = HashMap<String, String>()
                val paytmConfig = PaytmConfigProvider.getPaytmConfig()

                // MID, WEBSITE and INDUSTRY_TYPE_ID come from the shared Paytm configuration. The
                // other keys come from this order.
                paramMap["MID"] = paytmConfig.mid.toString()
                paramMap["ORDER_ID"] = orderId
                paramMap["CUST_ID"] = custID
                paramMap["CHANNEL_ID"] = "WAP"
                paramMap["TXN_AMOUNT"] = txnAmount
                paramMap["WEBSITE"] = paytmConfig.website.toString()
                // The order id is appended directly to the configured callback base. With a base
                // of X and an order id of 42, the value becomes X42.
                paramMap["CALLBACK_URL"] = "${paytmConfig.callbackUrl}$orderId"
                paramMap["CHECKSUMHASH"] = checksumhash

                // A null phone on the address is sent as the text "null".
                paramMap["MOBILE_NO"] = phoneNumber.toString()
                paramMap["EMAIL"] = email
                paramMap["INDUSTRY_TYPE_ID"] = paytmConfig.industryTypeId.toString()

                val paytmRequest : PaytmOrder?= PaytmOrder(paramMap)

                // The order map must be set on the service before startPaymentTransaction is
                // called.
                pgService.initialize(paytmRequest, null)

                pgService.startPaymentTransaction(this, true, true, object : PaytmPaymentTransactionCallback {
                    // None of the failure callbacks below closes the screen, so the user stays
                    // here with the order data intact and can press the button again.
                    override fun onBackPressedCancelTransaction() {
                        CustomToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_transaction_failed))
                    }

                    override fun clientAuthenticationFailed(inErrorMessage: String) {
                        CustomToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                    }

                    override fun networkNotAvailable() {
                        CustomToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_network_not_available))
                    }

                    override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                        CustomToast(this@PaymentScreenActivity).showMessage(inErrorMessage) }

                    override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                        CustomToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                    }

                    override fun someUIErrorOccurred(inErrorMessage: String) {
                        CustomToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                    }

                    /**
                     * Verifies the payment on the server when Paytm reports a successful response code.
                     */
                    override fun onTransactionResponse(inResponse: Bundle) {
                        // The SDK result bundle is converted to PaytmResponse so its RESPCODE can
                        // be compared and the whole object forwarded for server verification.
                        var response = ModelConverter.toPaytmResponse(inResponse)
                        if(response.RESPCODE==Constants.PaymentType.responseSuccess) {
                            verifyChecksumV2(response)
                        }else{
                            CustomToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_something_went_wrong))
                        }
                    }
                }
                )
            }
        }

    }

    // Sends the Paytm result to the server. Only a successful server reply is handled here: it
    // packs the placed-order details into a bundle and opens the order-placed screen. Other
    // outcomes fall to the base observer.
    private fun verifyChecksumV2(response: PaytmResponse) {
        val handler = object : SugarHttpHandler() {
            override fun execute() {
                viewModel.verifyPaytmPayment(response)?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse,
                        RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, response)
                        Navigator.openOrderPlaced(this@PaymentScreenActivity, bundle)
                    }
                })
            }
        }
        handler.start()
    }

    // Sets up a vertical product list with spacing between items. Each call adds another
    // decoration, so the list is built once, from onCreate.
    private fun setupProductList(products: ArrayList<Product>?) {
        recycler_view_products.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        productAdapter = ProductAdapter(this, products)
        recycler_view_products.adapter = productAdapter
        recycler_view_products.addItemDecoration(ItemSpacingDecoration())
    }

    // The text comes from the address field rather than the parameter. onCreate passes that same
    // field, so both refer to the same object.
    private fun showAddress(address: Address) {
        // String templates print a null first or last name as the text "null".
        textview_name.text = "${this.address?.first_name} ${this.address?.last_name}"
        textview_address_line_one.text = this.address?.address1
        // address2 is appended to the first line, after a space, only when it is present.
        if (this.address?.address2 != null)
            textview_address_line_one.append(" ${this.address?.address2}")
        textview_city.text = this.address?.city
        textview_state.text = this.address?.province
        textview_pin_code.text = this.address?.zip
        textview_phone_number.text = "Phone No. ${this.address?.phone}"
    }

    // Places the order directly for cash-on-delivery and free orders. On success it logs the
    // purchase to analytics and opens the order-placed screen with the returned details. A server
    // failure shows its message in a snackbar.
    private fun initDraftOrderService() {
        val amount = cart?.invoice?.total.toString()
        val email = SessionPrefs.getUserObject(this)?.email
        val paymentType = Constants.PaymentType.paymentType
        val paymentGateWay = Constants.PaymentType.paymentGateWay
        val offerId = cart?.payment_mode?.data?.offerId
        val phoneNumber = address?.phone.toString()

        val body = DraftOrder(email,
                paymentType,
                paymentGateWay,
                amount,
                offerId,
                phoneNumber,
                address,
                address)


        val handler = object : SugarHttpHandler() {
            override fun execute() {
                viewModel.placeOrder(body)?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse,
                        RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        AnalyticsTracker.logPurchaseCompleted(this@PaymentScreenActivity)
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, response)
                        Navigator.openOrderPlaced(this@PaymentScreenActivity, bundle)
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                        Snackbar.make(button_proceed_to_payment, response?.message.toString(), Snackbar.LENGTH_LONG)
                                .show()
                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        showErrorMessage(response?.message)
                    }
                })
            }
        }
        handler.start()
    }

    // Each invoice field follows the same rule. A null field becomes the text "null" through
    // toString, so the empty check alone would pass; the separate null check is what clears the
    // view.
    private fun showInvoiceTotals(invoice: Invoice?) {

        val subtotal = invoice?.subtotal.toString().trim()
        if (subtotal.isNotEmpty() && invoice?.subtotal != null)
            value_text_view_sub_total.setFormattedPrice(invoice.subtotal)
        else
            value_text_view_sub_total.text = ""

        val taxes = invoice?.taxes.toString().trim()
        if (taxes.isNotEmpty() && invoice?.taxes != null)
            value_text_view_tax.setFormattedPrice(invoice.taxes)
        else
            value_text_view_tax.text = ""

        val discount = invoice?.discount_price.toString().trim()
        if (discount.isNotEmpty() && invoice?.discount_price != null)
            value_text_view_discount.setFormattedPrice(invoice.discount_price)
        else
            value_text_view_discount.text = ""

        // Shipping is shown with plain toString, not setFormattedPrice like the other amounts.
        val shipping = invoice?.shipping.toString().trim()
        if (shipping.isNotEmpty() && invoice?.shipping != null)
            value_text_view_shipping.text = invoice.shipping.toString()
        else
            value_text_view_shipping.text = ""

        val total = invoice?.total.toString().trim()
        if (total.isNotEmpty() && invoice?.total != null)
            value_text_view_Total.setFormattedPrice(invoice.total)
        else
            value_text_view_Total.text = ""
    }

    // Must run before onCreate checks radioPaytm, so that the default selection reaches
    // onCheckedChanged and sets the payment type.
    private fun bindClickListeners() {
        button_proceed_to_payment.setOnClickListener(this)
        radioPaymentMode.setOnCheckedChangeListener(this)


    }

    // Stores the choice on Constants rather than in this activity, where onClick reads it. It also
    // changes the button label to match the mode, and ignores any other button id.
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.radioCod
            -> {
                Constants.PaymentType.paymentType = Constants.PaymentType.COD
                button_proceed_to_payment.text = "CONFIRM ORDER"
            }
            R.id.radioPaytm
            -> {
                Constants.PaymentType.paymentType = Constants.PaymentType.paytm
                button_proceed_to_payment.text = "PROCEED TO PAYMENT"
            }

        }
    }

    // Routes the confirm button by the stored payment type. FREE and COD both place the order
    // directly, while paytm goes through the checksum flow. Any other non-null value is logged to
    // analytics and nothing else happens.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_proceed_to_payment ->{
                // A null type opens a dismissable dialog asking the user to choose a payment mode.
                if(Constants.PaymentType.paymentType != null) {
                    AnalyticsTracker.logBeginPayment(this, Constants.PaymentType.paymentType.toString() )
                    when (Constants.PaymentType.paymentType) {
                        Constants.PaymentType.FREE
                        -> {
                            initDraftOrderService()
                        }
                        Constants.PaymentType.paytm -> {
                            initPaytmDraftOrderService()
                        }
                        Constants.PaymentType.COD -> {
                            initDraftOrderService()
                         }
                    }
                }else{
                    SingleButtonDialogFragment.addDialog(this, "Please select a payment mode")
                    SingleButtonDialogFragment.showWithButton(object : SingleButtonDialogFragment.ClickListener {
                        override fun onClick(dialogView: View?) {
                            SingleButtonDialogFragment.showDialog(this@PaymentScreenActivity)
                        }
                    }, "Dismiss")
                }

            }

        }

    }

    // Order matters: the layout must be set before the synthetic view references are used, and
    // listeners are bound before the default radio button is checked.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_screen)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Payment"

        bindClickListeners()

        if (intent != null) {
            // Checking Paytm fires onCheckedChanged, which makes Paytm the default payment type
            // and sets the button text.
            radioPaytm.isChecked = true

            val bundle = intent.extras
            bundle?.apply {
                address = getParcelable(Constants.Bundle.selectAddress)
                cart = getParcelable(Constants.Bundle.cart)
                pincodeVerifyResponse = getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
            // Cash on delivery is hidden when the pin code has no details or does not allow it
            pincodeVerifyResponse?.let {
                val pincodeVerifyData=it.resbody
                if (pincodeVerifyData!= null){
                    // Only a pincode_cod value of 0 hides cash on delivery. Any other value keeps
                    // it, and a missing pin-code response leaves it visible.
                    if (pincodeVerifyData.pincode_cod == 0){
                        radioCod.visibility = View.GONE
                    }
                }else{
                    radioCod.visibility = View.GONE
                }
            }
            // Each section is filled only when its extra was present; without the cart, the totals
            // and product list stay empty.
            cart?.let { showInvoiceTotals(it.invoice) }
            address?.let { showAddress(it) }
            cart?.let { setupProductList(it.products) }

        }
    }

    // Home closes the screen. Every item reports itself as handled by returning true.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    // Shows a one-button dialog whose OK sends the user to the home screen with the collection
    // activity constant. A null message shows nothing.
    fun showErrorMessage(message: String?) {
        if (message != null) {
            SingleButtonDialogFragment.addDialog(this, message)
            SingleButtonDialogFragment.showWithButton(object : SingleButtonDialogFragment.ClickListener {
                override fun onClick(dialogView: View?) {
                    Navigator.openHomeWithAddToCart(this@PaymentScreenActivity, Constants.Activity.collectionActivity)
                }
            }, this@PaymentScreenActivity.resources.getString(R.string.title_ok))
        }
    }
}
