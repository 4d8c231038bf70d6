/*
 * Runs a Razorpay checkout inside this screen's WebView and turns its outcome into a placed order.
 * onCreate binds a Razorpay instance to the WebView, then reads the launching extras, validates
 * the payload and submits it with the activity as result listener, so the SDK answers through
 * onPaymentSuccess or onPaymentError. On success the payment ids and signature go to the backend
 * through PaymentViewModel, using the guest or signed-in call as the GUEST_AVAILABLE extra says,
 * and a successful server reply opens the order-placed screen. Payment errors, cancelling through
 * the back dialog and exceptions close the screen, report back with setResult or open the home
 * screen.
 */
package com.app.sugarcosmetics.razorpay

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.gson.Gson
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.razorpay.ValidationListener
import org.json.JSONObject

class RazorPayWebViewActivity : AppCompatActivity(), PaymentResultWithDataListener {
    /**
     * Session token, read when the extras are read and sent as customer_id only on the signed-in
     * verification path.
     */
    private var userToken: String? = null
    /**
     * Draft token from the extras, used only in the guest verification body.
     */
    private var draftToken: String? = null

    private var razorpay: Razorpay? = null
    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    private var paymentMethod: String? = null
    /**
     * Chooses guest or signed-in verification after payment; false when the extra is absent, since
     * Bundle.getBoolean defaults to false.
     */
    private var guestAvailable = false
    /**
     * Nullable, but set from getBoolean, so it becomes false rather than null whenever the extras
     * bundle exists.
     */
    private var fromCart: Boolean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay_web_view)
        // The Razorpay instance must exist before readIntentExtras runs; otherwise the null-safe
        // calls in validatePaymentFields would skip validation and submission without any error.
        razorpay = Razorpay(this)
        razorpay?.setWebView(findViewById<WebView>(R.id.payment_webview))
        readIntentExtras()
    }

    /**
     * Does nothing when the intent has no extras, leaving the screen open with no payment started.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            intent.extras?.let { bundle ->
                paymentMethod = bundle.getString("method")
                guestAvailable = bundle.getBoolean("GUEST_AVAILABLE")
                draftToken= bundle.getString(Constants.Bundle.DRAFT_TOKEN)
                fromCart = bundle.getBoolean(Constants.Bundle.fromCart)
                println("Method : $paymentMethod")
                paymentMethod?.let { method ->
                    // Known payment methods; none of them needs extra handling here.
                    if (method.equals("WALLET") || method.equals("NET BANKING") || method.equals("CARD") || method.equals(
                            "AVAILABLE") || method.equals("UPI") || method.equals("VPA") || method.equals("CRED_PAY") || method.equals(
                            "PAYTM")) {
                    }
                }

                // The checkout payload arrives as a JSON string, is turned into a JSONObject here
                // and is submitted only after validation.
                val json = bundle.getString(Constants.Bundle.payload)
                val payload = Gson().fromJson(json, JSONObject::class.java)
                userToken = SessionManager.getSessionToken()
                validatePaymentFields(payload)
            }
        }
    }

    /**
     * Passes results on to the Razorpay instance so it can finish flows it started through other
     * activities.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        razorpay?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back never closes the screen directly; the user has to confirm cancellation in a dialog that
     * cannot be dismissed without choosing Yes or No.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        val mDialog = builder.setTitle("Cancel Transaction?")
                .setMessage("Do you really want to cancel this transaction?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes") { _, _ ->
                    Toast.makeText(applicationContext,
                            "Transaction failed",
                            Toast.LENGTH_LONG).show()
                    // Cancelling from a cart flow opens the home screen with the cart and does not
                    // call finish here; otherwise the caller gets RESULT_OK with no data.
                    if (fromCart==true){
                        Navigator.openHomeWithAddToCart(this,Constants.Activity.razorPayActivity)
                    }else{
                        setResult(RESULT_OK)
                        finish()
                    }

                }
                .setNegativeButton("No") { _, _ -> }
                .create()
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /**
     * Both request bodies are built on every call, but only the one chosen by guestAvailable is
     * sent; a null PaymentData leaves the order id, payment id and signature null in both.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        val advertisingId = SessionPrefs.getAdvertisingId(this)
        val appInstanceId = FirebaseEventLogger.getAppInstanceId(this)
        // The guest body identifies the customer by device id and carries the draft token, while
        // the signed-in body below uses the session token instead.
        val guestRazorpayBody = RazorpayGuestVerifySignatureResbody(guestCustomerId = SessionManager.getDeviceId(), razorpayOrderId = data?.orderId, razorpayPaymentId = data?.paymentId, razorpaySignature = data?.signature, paymentType = Constants.PaymentType.paymentGateWay.toInt(), paymentGateway = Constants.PaymentGateWay.razorpay.toInt(), token = draftToken, aa_id = advertisingId, appInstanceId = appInstanceId)
        val razorpayBody = RazorpayVerifySignatureResbody(razorpay_order_id = data?.orderId, razorpay_payment_id = data?.paymentId, razorpay_signature = data?.signature, customer_id = userToken, aa_id = advertisingId, appInstanceId = appInstanceId)
        if (guestAvailable) startGuestVerification(guestRazorpayBody)
        else startVerification(razorpayBody)
    }

    override fun onPaymentError(errorCode: Int, response: String?, data: PaymentData?) {
        // A response without an "error" object holding "code" and "description" is reported as a
        // failed transaction and closes the screen. Codes other than
        // the three below leave the screen open and show no message.
        try {
        JSONObject(response).getJSONObject("error").let { jObject ->
            val code = jObject.getString("code")
            val desc = jObject.getString("description")
            code?.let { error ->
                when (error) {
                    "BAD_REQUEST_ERROR" -> {
                        // Only this exact description is treated as an offer error; any other
                        // BAD_REQUEST_ERROR just shows its description and closes.
                        if (desc=="Offer not applicable on selected issuer"){
                            // The activity's own launching intent is reused as the result data,
                            // with the error marker and payment method added so the caller can
                            // react to the rejected offer.
                            intent.putExtra(Constants.RazorPay.error,Constants.RazorPay.razorPayOfferError)
                            intent.putExtra(Constants.RazorPay.method, paymentMethod)
                            setResult(RESULT_OK,intent)
                        }else{
                            CustomToast(this).showMessage(desc)
                        }
                        finish()
                    }
                    "GATEWAY_ERROR" -> {
                        CustomToast(this).showMessage(desc)
                        finish()
                    }
                    "SERVER_ERROR" -> {
                        CustomToast(this).showMessage(desc)
                        finish()
                    }
                }
            }
        }
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast(this).showMessage("Transaction failed")
            finish()
        }
    }

    /**
     * Submission happens only inside onValidationSuccess; a validation error shows the description
     * when one is present and leaves the screen open.
     */
    private fun validatePaymentFields(payload: JSONObject) {
        try {
            razorpay?.validateFields(payload, object : ValidationListener {
                override fun onValidationSuccess() {
                    // Passing the activity as listener routes the payment outcome to
                    // onPaymentSuccess or onPaymentError.
                    razorpay?.submit(payload, this@RazorPayWebViewActivity)
                }

                override fun onValidationError(error: Map<String, String>?) {
                    error?.get("description")?.let { CustomToast(this@RazorPayWebViewActivity).showMessage(it) }
                }
            })
        } catch (e: Exception) {
            // Exceptions from validation or submission are logged and shown, and the screen closes.
            e.printStackTrace()
            CustomToast(this).showMessage("Transaction failed")
            finish()
        }
    }

    /**
     * Asks the view model for the guest verification LiveData and observes it through a
     * blocking-UI observer tied to this activity; a null LiveData means nothing is observed and
     * the screen stays open.
     */
    private fun startGuestVerification(razorpayBody: RazorpayGuestVerifySignatureResbody) {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                paymentViewModel.verifyGuestRazorpayPayment(razorpayBody)?.let { response ->
                    response.observe(this@RazorPayWebViewActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(this@RazorPayWebViewActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer_V1(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithFailFromSugarServer_V1(response)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // Uses Kotlin's nullable toString, so a missing customer id is passed
                            // on as the text "null" rather than as null.
                            val customer_Id = response?.resbody?.customer_id.toString()
                            val bundle= Bundle()
                            bundle.putString(Constants.Bundle.customer_Id, customer_Id)
                            bundle.putParcelable(Constants.Bundle.placedOrder,response)
                            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
                            // The saved checkout address is cleared before the order-placed screen
                            // opens and this screen finishes.
                            SessionPrefs.removeCheckOutAddress(this@RazorPayWebViewActivity)
                            Navigator.openOrderPlaced(this@RazorPayWebViewActivity,bundle)
                            finish()
                        }
                    })
                }
            }
        }
        // The request is made in execute, which is overridden in the handler above, and start()
        // sets the handler going.
        httpHandler.start()
    }

    /**
     * Same flow as startGuestVerification but for a signed-in user; the order-placed bundle
     * carries only the response, without customer id or guest flag.
     */
    private fun startVerification(razorpayBody: RazorpayVerifySignatureResbody) {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                paymentViewModel.verifyRazorpayPayment(razorpayBody)?.let { response ->
                    response.observe(this@RazorPayWebViewActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(this@RazorPayWebViewActivity, this) {
                        // Defers fully to the base observer, so a server-side failure neither
                        // navigates nor finishes here.
                        override fun responseIsOkWithFailFromSugarServer_V1(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithFailFromSugarServer_V1(response)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val  bundle= Bundle()
                            bundle.putParcelable(Constants.Bundle.placedOrder,response)
                            SessionPrefs.removeCheckOutAddress(this@RazorPayWebViewActivity)
                            Navigator.openOrderPlaced(this@RazorPayWebViewActivity,bundle)
                            finish()
                        }
                    })
                }
            }
        }
        httpHandler.start()
    }

    // Lets handlers outside this class reach the private view model.
    object Factory {
        /**
         * Declared as an extension inside a nested object, so callers need Factory in scope to use
         * it; being nested in the class is what gives it access to the private paymentViewModel.
         */
        fun RazorPayWebViewActivity.getViewModelOf() = this.paymentViewModel
    }
}
