package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

// Builds the Razorpay checkout payloads for the different payment types
// (cardless EMI, Cred app, new card, pay later, saved card, UPI intent and UPI VPA).
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {
    private var cardNumber: String? = null
    private var cardHolderName: String? = null
    private var cardCvv: String? = null
    private var cardExpiryMonth: String? = null
    private var cardExpiryYear: String? = null
    private var upiId: String? = null
    private var address: Address? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var paymentMethod: String? = null
    private var guestAvailable = false
    private var guestUserDetails: GuestUserDetails? = null
    private var saveCardFlag: Int? = 1
    private val paymentViewModel: Lazy<PaymentViewModel>

    private fun payWithCardlessEmi(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            // Amount is sent in paise
            val amount = resbody?.invoice?.total?.toString()?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "cardless_emi")
            options.put("provider", childrensForMethods?.walletKey)
            // The payload is sent as a string in the bundle. The receiving screen must parse it
            // back with the same key.
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            // The receiver must read this raw key; it is not taken from Constants.Bundle.
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                // The user and paymentMethod are force-unwrapped here, before checkout opens. If
                // either is missing, the catch below swallows the exception and checkout never
                // starts.
                addLastPayment(LastPaymentDetails(user?.userId!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun payWithCred(resbody: RazorpayDraftOrderResbody?) {
        try {
            // org.json parses this lenient literal, with its unquoted key and single quotes, into
            // currency "INR".
            val options = JSONObject("{currency:'INR'}")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            // org.json's put with a null value leaves the key out. Other methods that put email
            // unguarded behave the same way.
            if (emailId != null) {
                options.put("email", emailId)
            }
            options.put("contact", address?.phone)
            options.put("method", "app")
            options.put("provider", "cred")
            options.put("app_present", true)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            // The selected method is not recorded here. A fixed ChildrensForMethods is stored as
            // the last payment for this flow.
            val credMethod = ChildrensForMethods(null, null, null, null, null, "1", null, null, null)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.userId!!.toLong(), paymentMethod!!, credMethod))
            }
            Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other builders, this one has no try/catch. Any exception reaches the caller, and
     * no last payment is recorded.
     */
    private fun payWithNewCard(resbody: RazorpayDraftOrderResbody?) {
        val options = JSONObject()
        options.put("currency", "INR")
        val total = resbody?.invoice?.total?.toDouble()
        options.put("amount", total?.let { (it * 100).roundToInt() }.toString().trim())
        options.put("order_id", resbody?.orderId)
        val user = SessionPrefs.getUser(this)
        val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
        options.put("email", emailId)
        options.put("contact", address?.phone)
        options.put("method", "card")
        options.put("card[name]", cardHolderName)
        // Spaces typed for readability are stripped, so "4111 1111 1111 1111" is sent as
        // "4111111111111111".
        options.put("card[number]", cardNumber.toString().replace(" ", "").trim())
        options.put("card[expiry_month]", cardExpiryMonth)
        options.put("card[expiry_year]", cardExpiryYear)
        options.put("card[cvv]", cardCvv)
        // saveCardFlag starts at 1, so the card is saved against the customer unless the flag is
        // changed. The customer id is only sent when saving.
        if (saveCardFlag == 1) {
            options.put("customer_id", resbody?.razorpay_customer_id)
            options.put("save", 1)
        }
        val payload = Gson().toJson(options)
        val bundle = Bundle()
        bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
        bundle.putString(Constants.Bundle.payload, payload)
        bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
        Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
    }

    private fun payWithPayLater(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.toString()?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "paylater")
            options.put("provider", childrensForMethods?.walletKey)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.userId!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There is no guest branch here. The logged-in user's email is always used, and addLastPayment
     * always runs. A saved card therefore needs a signed-in user, and without one the catch ends
     * the flow.
     */
    private fun payWithSavedCard(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            options.put("email", user?.email)
            options.put("contact", address?.phone)
            options.put("customer_id", resbody?.razorpay_customer_id)
            // The stored card token stands in for the full card details, so only the CVV is
            // collected again.
            options.put("token", childrensForMethods?.token)
            options.put("method", "card")
            options.put("card[cvv]", cardCvv)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            // The same details object is both stored and passed to the checkout, so they cannot
            // diverge.
            val details = LastPaymentDetails(user?.userId!!.toLong(), paymentMethod!!, childrensForMethods)
            addLastPayment(details)
            // This saved-card route receives no GUEST_AVAILABLE flag or draft token in its bundle.
            Navigator.openRazorpayCheckoutWithSavedCard(this, bundle, paymentMethod, Constants.RazorPay.requestCode, details)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun payWithUpiIntent(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "upi")
            // Selects the app-intent UPI flow, in place of the collect flow that uses a VPA.
            options.put("_[flow]", "intent")
            // A null package name removes this key, and the choice of app is left to the ordering
            // lists below.
            options.put("upi_app_package_name", childrensForMethods?.packageName)
            val preferredApps = JSONArray()
            preferredApps.put("in.org.npci.upiapp")
            val otherApps = JSONArray()
            otherApps.put("com.google.android.apps.nbu.paisa.user")
            // Apps in preferred_apps_order are listed ahead of those in other_apps_order.
            options.put("preferred_apps_order", preferredApps)
            options.put("other_apps_order", otherApps)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                addLastPayment(LastPaymentDetails(user?.userId!!.toLong(), paymentMethod!!, childrensForMethods))
            }
            Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun payWithUpiId(resbody: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            options.put("amount", amount.toString().trim())
            options.put("order_id", resbody?.orderId)
            val user = SessionPrefs.getUser(this)
            val emailId = if (guestAvailable) guestUserDetails?.emailId else user?.email
            options.put("email", emailId)
            options.put("contact", address?.phone)
            options.put("method", "upi")
            // The VPA is passed through as entered, and no last payment is recorded for this
            // method.
            options.put("vpa", upiId)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            Navigator.openRazorpayCheckout(this, bundle, paymentMethod, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
