package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.CheckSum
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.network.util.getOrNull
import com.app.sugarcosmetics.network.util.parseDoubleOrZero
import com.app.sugarcosmetics.paymentscreen.PaytmConfigProvider
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.google.firebase.installations.k_2
import com.razorpay.PaymentMethodsCallback
import com.razorpay.Razorpay
import java.util.ArrayList
import java.util.HashMap

 /**
  * Checkout payment screen. It lists payment methods through an adapter, starts the Razorpay flows
  * chosen by orderId, and can start a Paytm flow from a checksum response.
  */
 class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
     MethodSelectListener, OnUpdateNeededListener {

     private var cardHolderName: String? = null
     private var cardHolderName2: String? = null
     private var expiryDate: String? = null
     private var amountText: String? = null

     private var cardExpiryMonth: String? = null
     private var cardExpiryYear: String? = null
     private var  couponCode: String? = null
     private var razorpay: Razorpay? = null
     private var items: ArrayList<Items>? = null
     private var pageState: PaymentMethodAdapter? = null
     private var address: Address? = null

     private var cart: Cart? = null
     private var childrensForMethods: ChildrensForMethods? = null
     private var orderId: String? = null
     private var codMessage: String? = null
     /** Selected payment method row, or null when none has been chosen. */
     private var lastMethodType: Int? = null

     private var guestAvailable: Boolean = false

     /**
      * Starts Paytm only when email, user id, amount, transaction id and checksum are all
      * non-empty. Otherwise it returns with no message to the user. A null total or transaction id
      * becomes the text "null" through toString(), so it still passes the emptiness check.
      */
     private fun startPaytmPayment(response: CheckSumResponse) {
         val advertisingId = SessionPrefs.getAdvertisingId(this)
         val userObject : UserObject? = SessionPrefs.getUserObject(this)

         val email: String? = userObject?.email
         val userId = SessionPrefs.getUserId(this).toString()
         val checkSum: CheckSum? = response.resbody

         val amount = checkSum?.invoice?.total.toString()
         val transactionId = checkSum?.transaction_id.toString()
         val checksum = checkSum?.checksum
         val phone = address?.phone

         if (email != null && checksum != null && !email.isEmpty() && !userId.isEmpty() && !amount.isEmpty() && !transactionId.isEmpty() && !checksum.isEmpty()) {
             val pgService = PaytmConfigProvider.getPaymentPGService()
             val paramMap = HashMap<String?, String?>()
             val paytmConfig = PaytmConfigProvider.getPaytmConfig()

             // The last payment is recorded before the SDK is launched, so it is saved even if the
             // transaction later fails. userObject is non-null here because email came from it.
             // This throws if its id or orderId is null.
             addLastPayment(LastPaymentDetails(userObject?.id!!.toLong(), orderId!!, childrensForMethods))

             paramMap["MID"] = paytmConfig.merchantId.toString()
             paramMap["ORDER_ID"] = transactionId
             paramMap["CUST_ID"] = userId
             paramMap["INDUSTRY_TYPE_ID"] = paytmConfig.industryTypeId.toString()
             paramMap["CHANNEL_ID"] = "WAP"
             paramMap["TXN_AMOUNT"] = amount
             paramMap["WEBSITE"] = paytmConfig.website.toString()
             // The callback URL ends with the same transaction id that is sent as ORDER_ID. The
             // two must stay in step.
             paramMap["CALLBACK_URL"] = paytmConfig.callbackUrl + transactionId
             paramMap["CHECKSUMHASH"] = checksum
             // With no address this sends the text "null" as the phone number.
             paramMap["MOBILE_NO"] = phone.toString()
             paramMap["EMAIL"] = email

             val order = com.paytm.pgsdk.d(paramMap)
             println("Map : " + order.a())
             pgService.g(order, null)
             pgService.h(this, true, true, object :
                 com.paytm.pgsdk.f_2 {
                 override fun a() {
                     CustomToast(this@RazorPayActivityNew).showMessage(
                         resources.getString(R.string.title_transaction_failed)
                     )
                 }

                 override fun b(inErrorMessage: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun c() {
                     CustomToast(this@RazorPayActivityNew).showMessage(
                         resources.getString(R.string.title_network_not_available)
                     )
                 }

                 override fun d(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun e(inErrorMessage: String, inResponse: Bundle) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 override fun f(inErrorMessage: String) {
                     CustomToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                 }

                 // Only a RESPCODE equal to the success constant is passed on. Any other code
                 // shows the generic error toast. The advertising id and app instance id are
                 // attached before the response is dispatched.
                 override fun g(inResponse: Bundle) {
                     val bundle = inResponse
                     val response1 = ModelConverter.toPaytmResponse(bundle)
                     response1.aa_id = advertisingId
                     response1.appInstanceId = k_2.l().a().toString()
                     if (response1.RESPCODE == Constants.PaymentType.responseSuccess) {
                         dispatchPaytmResponse(this@RazorPayActivityNew, response1)
                     } else {
                         CustomToast(this@RazorPayActivityNew).showMessage(
                             resources.getString(R.string.title_something_went_wrong)
                         )
                     }
                 }
             })
         }
     }

     private fun loadPaymentDetails() {
         // expiryDate is read as "month/year". For example, "04/27" gives month "04" and year
         // "27". The value must contain a '/', because get(1) throws when the split yields one
         // part. With a null value, month and year both stay null.
         cardHolderName = getPaymentScreenViewModel().orderError.value
         cardHolderName2 = getPaymentScreenViewModel().razorpayError.value
         expiryDate = getPaymentScreenViewModel().paytmError.value
         val list = expiryDate?.split("/")
         cardExpiryMonth = list?.get(0)
         cardExpiryYear = list?.get(1)
         amountText = getPaymentScreenViewModel().guestVerifyMessage.value

     }

     /**
      * Picks the payment start from orderId. An orderId matching no branch does nothing and logs
      * nothing.
      */
     private fun handlePaymentType(resbody: RazorpayDraftOrderResbody?) {

         // Checkout-initiated analytics are logged only for the "AVAILABLE" flow, with the count
         // fixed at 1.
         if (orderId == "AVAILABLE") {
             val quantity = cart?.bag_quantity
             val count : Int? = 1
             val total = cart?.invoice?.total
             AnalyticsEvents.logCheckoutInitiated(this, quantity, count, total)
         }

         // Each flow first logs the applied coupon, if any, then starts its payment.
         when (orderId) {
             "PREFERRED_UPI" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startUpiIntentPayment(resbody)
             }

             "CRED_PAY" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startCredAppPayment(resbody)
             }

             "PREFERRED_NET_BANKING" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startNetBankingPayment(resbody)
             }

             "PAY_LATER" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startPayLaterPayment(resbody)
             }

             "NET BANKING" -> {
                 // This key is spelled with a space, unlike the others. It shares the net-banking
                 // start with PREFERRED_NET_BANKING. The UPI, card and wallet pairs likewise share
                 // one start each.
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startNetBankingPayment(resbody)
             }

              "UPI" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startUpiIntentPayment(resbody)
             }

             "VPA" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startUpiVpaPayment(resbody)
             }

             "CARD" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startCardPayment(resbody)
             }

             "PREFERRED_CARD" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startCardPayment(resbody)
             }

             "CARDLESS_EMI" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startCardlessEmiPayment(resbody)
             }

             "PREFERRED_WALLET" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 launchWalletPayment(resbody)
             }

             "WALLET" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 launchWalletPayment(resbody)
             }

             "AVAILABLE" -> {
                 resbody?.invoice?.discount_code?.let { code ->
                     FirebaseEventLogger.beginCheckoutCoupon(this, code)
                 }
                 startSavedCardPayment(resbody)
             }
         }
     }

     // -------------------------------------------------------------------------

     private fun initRazorpay() {
         // The Razorpay instance is assigned before the handler starts. A failure while starting
         // the handler is only printed, so the activity goes on with razorpay set.
         razorpay = Razorpay(this)
         try {
             val sugarHttpHandler = InitRazorpayHttpHandler(this)
             sugarHttpHandler.start()
         } catch (e: Exception) {
             e.printStackTrace()
         }
     }

     // -------------------------------------------------------------------------
     // UI helpers
     // -------------------------------------------------------------------------

     private fun showCartMessage() {
         if (cart?.cartMessageText != null) {
             // The cart message is rendered as HTML in a WebView with JavaScript on. It is shown
             // only when the text is non-null. Otherwise the view keeps the visibility it already
             // has.
             findViewById<WebView>(R.id.textview_alert).settings.javaScriptEnabled = true
             findViewById<WebView>(R.id.textview_alert).loadDataWithBaseURL(
                 null,
                 cart?.cartMessageText?.trim()!!,
                 null,
                 "charset=UTF-8",
                 null
             )
             findViewById<WebView>(R.id.textview_alert).visibility = View.VISIBLE
         }
     }

     private fun loadCoupon() {
         couponCode =
             getPaymentScreenViewModel().lastPaymentError.value
     }

     // -------------------------------------------------------------------------
     // Payment verification
     // -------------------------------------------------------------------------

     private fun verifyChecksum(response: PaytmResponse) {
         val userObject : UserObject? = SessionPrefs.getUserObject(this)
         // The user object may be null here. It is passed to the handler as it is.
         VerifyChecksumHttpHandler(this, response, userObject).start()
     }

     // -------------------------------------------------------------------------
     // Payment-method helpers
     // -------------------------------------------------------------------------

     private fun fetchPaymentMethods() {
         // This replaces any earlier Razorpay instance. Adapters built afterwards receive the
         // instance that loaded the methods.
         val razorpay = Razorpay(this)
         this.razorpay = razorpay
         razorpay.getPaymentMethods(object : PaymentMethodsCallback {
             override fun onPaymentMethodsReceived(result: String) {
                 dispatchPaymentMethods(this@RazorPayActivityNew, result)
             }

             override fun onError(error: String) {
                 // A failure to load methods only shows a toast. The list is left as it was.
                 CustomToast(this@RazorPayActivityNew).showMessage(error)
             }
         })
     }

     private fun showPaymentMethods(list: ArrayList<Method>, isBuyAll: Boolean) {
         // The cart message is refreshed every time the method list is rebuilt.
         showCartMessage()

         findViewById<RecyclerView>(R.id.expandble_listview_methods).apply {
             layoutManager =
                 LinearLayoutManager(this@RazorPayActivityNew, LinearLayoutManager.VERTICAL, false)
         }

         // A new adapter is built on each call, so any selection held by an earlier adapter is
         // lost. The stored lastMethodType is then restored below.
         pageState = PaymentMethodAdapter(
             list, this, razorpay, this,
             getPaymentScreenViewModel(), cart, codMessage
         )

         // A remembered selection always wins. With none, row 6 is preselected only when this is
         // not a buy-all checkout. A buy-all checkout with no earlier choice starts with nothing
         // selected.
         if (lastMethodType != null) {
             lastMethodType?.let {
                 pageState?.setSelectedId(
                     it
                 )
             }
         } else if (!isBuyAll) {
             pageState?.setSelectedId(6)
         }

         // The selection is set before the adapter is attached, so the list's first layout already
         // shows it.
         findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = pageState

         findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
     }

     /**
      * Both trackers receive the same order id, currency, subtotal and discount code.
      */
     private fun trackCheckout(cart: Cart?, currency: String?, orderId: String?) {
         val products = cart?.products?.let { getOrNull(it, 0) }
         val products2 = cart?.products?.let { getOrNull(it, 1) }
         val products3 = cart?.products?.let { getOrNull(it, 2) }
         val products4 = cart?.products?.let { getOrNull(it, 3) }
         products?.title
         products?.product_type
         products?.price
         products?.quantity
         products2?.title
         products2?.product_type
         products2?.price
         products2?.quantity
         products3?.title
         products3?.price
         products3?.quantity
         products3?.product_type
         products4?.title
         products4?.price
         products4?.quantity
         products4?.product_type
         cart?.invoice?.total?.let { parseDoubleOrZero(it) }
         cart?.products?.size
         // A subtotal that fails to parse is sent as 0.0. A missing invoice sends null.
         val subtotal = cart?.invoice?.subtotal?.let { parseDoubleOrZero(it) }
         // With no discount code this sends the text "null" rather than an empty value.
         val discountCode = cart?.invoice?.discount_code.toString()
         cart?.invoice?.discount_price?.let { parseDoubleOrZero(it) }
         WebEngageTracker.trackCheckoutPayment(
             this,
             orderId,
             currency,
             subtotal,
             discountCode
         )
         AnalyticsEvents.logCheckoutStepTwo(
             this,
             orderId,
             currency,
             subtotal,
             discountCode
         )
     }

 }
