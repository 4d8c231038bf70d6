package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.User
import com.google.firebase.installations.FirebaseInstallations

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    MethodSelectListener, OnUpdateNeededListener {

    private var amountText: String? = null
    private var cardHolderName: String? = null
    private var cardHolderName2: String? = null
    private var expiryDate: String? = null
    private var cardExpiryMonth: String? = null
    private var cardExpiryYear: String? = null

    private var cart: Cart? = null
    private var address: Address? = null
    private var guestUserDetails: GuestUserDetails? = null
    private var childrensForMethods: ChildrensForMethods? = null

    private fun loadAmount() {
        amountText = getPaymentScreenViewModel().verifyError.getValue()
    }

    private fun loadPaymentParams() {
        cardHolderName = getPaymentScreenViewModel().paymentError.getValue()
        cardHolderName2 = getPaymentScreenViewModel().checksumError.getValue()
        expiryDate = getPaymentScreenViewModel().guestOtpError.getValue()
        // Expects "month/year" text: "07/29" gives month "07" and year "29". A value without "/"
        // makes get(1) throw, and a null value leaves both null.
        val splitExpiryDate = expiryDate?.split("/")
        cardExpiryMonth = splitExpiryDate?.get(0)
        cardExpiryYear = splitExpiryDate?.get(1)
        // Overwrites any amount set by loadAmount.
        amountText = getPaymentScreenViewModel().orderPlaced.getValue()
    }

    private fun startCodDraftOrder() {
        trackCheckout(cart, "new", "cod")
        // With Razorpay offers on, the amount comes from the payment mode instead of the invoice
        val amount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }
        // Only the exact text "0.0" takes the free-order path; "0" or "0.00" goes on to a COD
        // draft order.
        if (amount == "0.0") {
            initFreeDraftOrder()
        } else {
            val user: User? = SessionPrefs.getUserObject(this)

            // Set before the order is built, because the draft order reads this shared value on
            // the next lines.
            Constants.PaymentType.paymentType = Constants.PaymentType.COD

            val advertisingId: String? = SessionPrefs.getAdvertisingId(this)

            // A null amount or phone is sent as the text "null", because toString() is called on
            // the nullable value.
            val mDraftOrder = DraftOrder(
                user?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay,
                amount.toString(),
                "",
                address?.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                FirebaseInstallations.getInstance().id.toString()
            )

            CodDraftOrderHttpHandler(this, mDraftOrder).start()
        }
    }

    /**
     * Unlike the signed-in path, there is no zero-amount check, so every amount goes through the
     * guest handler.
     */
    private fun startCodGuestDraftOrder(mGuestOnlyOtp: String, mRequestId: String) {
        trackCheckout(cart, "new", "cod")
        val amount: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }
        SessionPrefs.getUserObject(this)

        Constants.PaymentType.paymentType = Constants.PaymentType.COD

        val advertisingId: String? = SessionPrefs.getAdvertisingId(this)

        val mGuestDraftOrder = GuestDraftOrder(
            guestUserDetails?.emailId,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount.toString(),
            "",
            address?.phone.toString(),
            address,
            address,
            SessionManager.getDeviceId(),
            SessionManager.getDeviceId(),
            guestUserDetails?.token
        )

        // The OTP check and the guest draft order go out in one request, with "+91" put before the
        // stored phone number.
        val guestVerifyOtp = GuestVerifyOtp(
            "+91" + guestUserDetails?.phone,
            mGuestOnlyOtp,
            SessionManager.getDeviceId(),
            mRequestId,
            mGuestDraftOrder,
            null,
            advertisingId,
            null,
            null, FirebaseInstallations.getInstance().id.toString()
        )

        CodGuestDraftOrderHttpHandler(this, guestVerifyOtp).start()

    }

}
