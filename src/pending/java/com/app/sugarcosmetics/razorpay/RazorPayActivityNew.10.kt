package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_razor_pay_new.*
import org.json.JSONObject
import kotlin.math.roundToInt

class RazorPayActivityNew :
        AppCompatActivity(),
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        MethodSelectListener,
        OnUpdateNeededListener {
    private var orderId: String? = null
    private var items: ArrayList<Items>? = null
    private var address: Address? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var childrensForMethodsList: ArrayList<ChildrensForMethods>? = null

    private var codMessage: String? = null
    private var guestAvailable: Boolean = false
    private var guestUserDetails: GuestUserDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fontScale = resources.configuration.fontScale
        setContentView(R.layout.activity_razor_pay_new)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle("Payment Methods")
        val updateChecker = UpdateChecker.builder(this)
        updateChecker.setOnUpdateNeededListener(this)
        updateChecker.buildAndFetch()
        readIntentExtras()
        // Guests go straight to loading payment methods, while logged-in users go through
        // initRazorpay.
        if (guestAvailable) {
            fetchPaymentMethods()
        } else {
            initRazorpay()
        }
        showOtpSheet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onRestart() {
        super.onRestart()
        // The coupon field is cleared whenever the user comes back to this screen. The view may be
        // absent, so the lookup is nullable.
        val couponField: EditText? = findViewById(R.id.etCouponCode)
        couponField?.text?.clear()
    }

    fun setItems(itemList: ArrayList<Items>?) {
        items = itemList
    }

    /**
     * A failed update check is ignored and the screen carries on.
     */
    override fun onFailure() {}

    /**
     * codMessage stays null until remote config has been fetched.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        codMessage = firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
    }

    fun startNetBankingPayment(resbody: RazorpayDraftOrderResbody?) {

        try {
            val orderRequest = JSONObject()
            // amount in paise
            val paise =
                    resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            orderRequest.put("currency", "INR")
            // Total in rupees is scaled to paise and rounded, so "19.99" gives 1999 rather than a
            // truncated 1998, and is sent as a string.
            orderRequest.put(
                    "amount",
                    "$paise".trim()
            )
            orderRequest.put("order_id", resbody?.orderId)
            val user: UserObject? = SessionPrefs.getUserObject(this)
            // Guest checkout takes the email from the guest details, and everyone else takes it
            // from the session user.
            val emailId: String? = if (guestAvailable) {
                guestUserDetails?.emailId
            } else {
                user?.email
            }
            // Email is left out of the request when none is known.
            emailId?.let { orderRequest.put("email", it) }
            orderRequest.put("contact", address?.phone)

            orderRequest.put("method", "netbanking")
            orderRequest.put("bank", childrensForMethods?.bankKey)
            val payload = Gson().toJson(orderRequest)

            val extras = Bundle()
            extras.putString(Constants.Bundle.payload, payload)
            extras.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            extras.putBoolean("GUEST_AVAILABLE", guestAvailable)
            extras.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if (!guestAvailable) {
                // Only logged-in users get a last-payment record. A null user id or orderId makes
                // the !! throw, and the catch then skips opening the payment page.
                addLastPayment(LastPaymentDetails(user?.id!!.toLong(), orderId!!, childrensForMethods))
            }
            Navigator.openRazorPayWebForResult(
                    this,
                    extras,
                    orderId,
                    Constants.RazorPay.requestCode
            )
        } catch (e: Exception) {
            // Any failure while building the request is only printed, so the web payment is not
            // opened.
            e.printStackTrace()
        }
    }

}
