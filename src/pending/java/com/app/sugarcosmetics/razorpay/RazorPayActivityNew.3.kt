package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.session.SessionPrefs
import com.google.firebase.installations.FirebaseInstallations

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener,
    OnUpdateNeededListener {
    private var address: Address? = null
    private var cart: Cart? = null
    private var orderId: String? = null
    private var guestAvailable= false
    private var childrensForMethods: ChildrensForMethods? = null

    // Picks the payment kind and mode for tracking, works out the amount and offer for the
    // chosen method, then either starts a free draft order or sends a prepaid draft order.
    private fun placeOrder() {
        // Guest checkout skips tracking and the amount and offer lookup.
        if (guestAvailable) {
            initGuestDraftOrder()
        } else {
            var paymentKind = ""
            var paymentMode = ""
            // An orderId matching no branch leaves both fields empty, and checkout is still
            // tracked with them.
            when (orderId) {
                "AVAILABLE" -> {
                    paymentKind = "saved"
                    paymentMode = "card"
                }
                "PREFERRED_CARD", "CARD" -> {
                    paymentKind = "new"
                    paymentMode = "card"
                }
                "PREFERRED_NET_BANKING", "NET BANKING" -> {
                    paymentKind = "new"
                    paymentMode = "nb"
                }
                "PAYTM", "PREFERRED_UPI", "UPI", "VPA" -> {
                    paymentKind = "new"
                    paymentMode = "upi"
                }
                "PREFERRED_WALLET", "WALLET" -> {
                    paymentKind = "new"
                    paymentMode = "wallet"
                }
                "PAY_LATER" -> {
                    paymentKind = "new"
                    paymentMode = "paylater"
                }
                "CARDLESS_EMI" -> {
                    paymentKind = "new"
                    paymentMode = "cardless_emi"
                }
                "CRED_PAY" -> {
                    paymentKind = "new"
                    paymentMode = "cred"
                }
            }
            trackCheckout(cart, paymentKind, paymentMode)
            var total: String? = null
            // Only the PREFERRED_* methods carry an offer id; all others send an empty one.
            var offerID: String? = ""
            // An orderId matching neither branch leaves total null, and total.toString() then
            // sends "null" as the amount.
            when (orderId) {
                "PREFERRED_UPI", "PREFERRED_NET_BANKING", "PREFERRED_CARD", "PREFERRED_WALLET" -> {
                    total = cart?.invoice?.total
                    offerID = cart?.payment_mode?.data?.offerId
                }
                "WALLET", "CRED_PAY", "PAY_LATER", "NET BANKING", "UPI", "VPA", "CARD", "PAYTM", "CARDLESS_EMI", "AVAILABLE" -> {
                    // When the cart has Razorpay offers, the amount sent is removed_coupon_amt
                    // rather than the invoice total.
                    total = if (cart?.payment_mode?.razorpay_offers== true)
                    {
                        cart?.payment_mode?.removed_coupon_amt
                    } else {
                        cart?.invoice?.total
                    }
                }
            }
            // The check is an exact string match, so "0", "0.00" or a null total all take the
            // prepaid path below.
            if (total == "0.0") {
                initFreeDraftOrder()
            } else {
                // This shared value is set before the draft order is built because the order reads
                // it as its payment type.
                Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
                val draftOrder= DraftOrder(SessionPrefs.instance.getUserObject(this@RazorPayActivityNew)?.email, Constants.PaymentType.paymentType, Constants.PaymentGateWay.razorpay, total.toString(), offerID, address?.phone.toString(), address, address, advertisingId = SessionPrefs.instance.getAdvertisingId(this@RazorPayActivityNew), firebaseInstallationId = FirebaseInstallations.getInstance().id.toString())
                InitDraftOrderSugarHttpHandler(this@RazorPayActivityNew, draftOrder).start()
            }
        }
    }
}
