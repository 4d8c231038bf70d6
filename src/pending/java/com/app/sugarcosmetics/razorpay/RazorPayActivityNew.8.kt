package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SingleButtonDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.google.gson.Gson
import com.razorpay.Razorpay
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {

    var cart: Cart? = null
        private set
    var childrensForMethods: ChildrensForMethods?=null
        private set
    private var items: ArrayList<Items>? = null
    var orderId: String? = null
        private set
    private var amountText: String? = null
    var razorpay: Razorpay? = null
        private set

    private var address: Address? = null
    var pageState: PaymentMethodAdapter? = null
        private set

    private var codMessage: String? = null

    private var expiryDate: String? = null
    /**
     * Starts at 1, so a card is saved unless the user unchecks the option.
     */
    private var saveCardFlag: Int? = 1

    val savePaymentViewModel by lazy{getViewModel(CardViewModel::class.java)}


    private var guestUserDetails: GuestUserDetails? = null
    private var guestAvailable: Boolean = false

    private fun launchWalletPayment(resbody: RazorpayDraftOrderResbody?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("currency", "INR")
            // Converts the invoice total to the smallest currency unit, rounded to the nearest
            // whole unit. For example, 1299.99 becomes 129999 and 499.5 becomes 49950.
            val total: Int? =resbody?.invoice?.total?.toString()?.toDouble()?.let { Math.round(it * 100).toInt() }

            jsonObject.put("amount",
                total.toString().trim()
            )
            jsonObject.put("order_id", resbody?.orderId)
            val userObject: UserObject? = SessionPrefs.getUserObject(this)
            // Guests use the email from their checkout details. Logged-in users use the email from
            // the stored session.
            jsonObject.put("email", if (guestAvailable) guestUserDetails?.emailId else userObject?.email)
            jsonObject.put("contact", address?.phone)

            jsonObject.put("method", "wallet")
            jsonObject.put("wallet", childrensForMethods?.walletKey)
            val payload = Gson().toJson(jsonObject)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable)
            bundle.putString(Constants.Bundle.DRAFT_TOKEN, guestUserDetails?.token)
            if(guestAvailable == false)
                // Only logged-in users get a last-payment record. If the user id or orderId is
                // null, the assertion throws, the catch below swallows it, and the payment web
                // screen is not opened.
                addLastPayment(LastPaymentDetails(userObject?.id!!.toLong(), orderId!!, childrensForMethods))
            Navigator.openRazorPayWebForResult(this, bundle, orderId, Constants.RazorPay.requestCode)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorDialog(guidedCheckoutMessage: String?) {
        // No dialog is shown for a null message. Tapping OK goes to home with the cart.
        if (guidedCheckoutMessage != null) {
            SingleButtonDialogFragment.addDialog(this,guidedCheckoutMessage)
            SingleButtonDialogFragment.showWithButton(object :
                SingleButtonDialogFragment.ClickListener {
                override fun onClick(p0: View) {
                    Navigator.openHomeWithAddToCart(
                        this@RazorPayActivityNew,
                        Constants.Activity.razorPayActivity
                    )
                }

            },resources.getString(R.string.title_ok))
        }
    }
    fun showOtpSheet() {
        OtpBottomSheetDialogFragment.setOtpSubmitListener(object :
            OtpBottomSheetDialogFragment.OtpSubmitListener {
            override fun onOtpSubmitted(dialog: View, otp: String?, transactionId: String) {
                // Only a non-null OTP is sent for verification. A null one is ignored.
                if (otp != null) {
                    verifyOtp(otp, transactionId)
                }
            }
        })

    }

    /**
     * Pins font scale to 1.0 so the system font-size setting does not change this screen's layout.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        val configuration = context?.resources?.configuration
        val newOverRide = Configuration(configuration)
        newOverRide.fontScale = 1.0f
        applyOverrideConfiguration(newOverRide)
    }
    /**
     * Selecting a method here deletes its saved token.
     */
    override fun onMethodSelected(c1: CardPaymentAdapter, methods: ChildrensForMethods?) {
        deleteTokens(methods?.token,c1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RazorPay.requestCode){
            if (resultCode == RESULT_OK){
                // Defaults to 0 when the result carries no error code, so the offer branch is
                // skipped.
                val razorPayError = data?.getIntExtra(Constants.RazorPay.error,0)
                if (razorPayError ==Constants.RazorPay.razorPayOfferError){
                    when(data?.getStringExtra(Constants.RazorPay.method)){
                        "PREFERRED_CARD" ->{
                            val b1 = Bundle()
                            b1.putParcelable(Constants.Bundle.cart,cart)
                            val c1 = CardOfferBottomSheet().apply { arguments = b1 }
                            c1.show(supportFragmentManager, "javaClass")
                            CardOfferBottomSheet.setTryOthersListener(
                                DismissClickListener(c1)
                            )
                            CardOfferBottomSheet.setProceedWithoutDiscountListener(
                                ResetPaymentClickListener(c1,this)
                            )

                        }
                    }
                }
                // A missing extra reads as false, so cart offers are switched off unless the
                // result explicitly reports the offer as still applied.
                if (data!= null && data.getBooleanExtra(Constants.Bundle.razorPayOffer,false) == false) cart?.payment_mode?.razorpay_offers = false
               // Payment methods are reloaded after every successful result, whether or not an
               // offer error occurred.
               fetchPaymentMethods()
            }
        }
    }

    /**
     * Back goes to home with the cart instead of the previous screen.
     */
    override fun onBackPressed() {
        Navigator.openHomeWithAddToCart(this, Constants.Activity.razorPayActivity)
    }
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (isChecked) {
            true -> {
                saveCardFlag = 1
            }
            false -> {
                saveCardFlag = 0
            }
        }
    }

}
