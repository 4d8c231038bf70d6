package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.User
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Builds free, guest and Paytm draft orders from the cart, address and chosen method id held in
 * these fields.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MethodSelectListener, OnUpdateNeededListener {
    private var childrensForMethods: ChildrensForMethods? = null
    private var address: Address? = null
    private var orderId: String? = null
    private var cart: Cart? = null
    private var guestUserDetails: GuestUserDetails? = null

    private fun initFreeDraftOrderService() {
        // A missing cart or invoice gives the text "null", not null, because toString on a
        // nullable value returns "null".
        val amount: String = cart?.invoice?.total.toString()
        val user: User? = SessionPrefs.getUserObject(this)
        // This is set before the draft order is built because the constructor reads the shared
        // value, not a local one.
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingId = SessionPrefs.getAdvertisingId(this)
        val offerId = cart?.payment_mode?.data?.offerId
        // A missing address sends the phone as the text "null". The same address fills both
        // address arguments.
        val draftOrder = DraftOrder(
            user?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount,
            offerId,
            address?.phone.toString(),
            address,
            address,
            null,
            advertisingId,
            null,
            null,
            com.google.firebase.installations.k_2.l().a().toString()
        )
        freeDraftOrderHandler(this, draftOrder).start()
    }

    private fun initGuestDraftOrderService() {
        var amount: String? = null
        // Only the preferred-style branches overwrite this, so the other methods send an empty
        // offer id rather than null.
        var offerId: String? = ""
        // These are tracking labels only. Several ids share one label, so "VPA" and "PAYTM" both
        // report as "upi". "AVAILABLE" reports as a saved card, and unknown ids report with empty
        // labels.
        when (orderId) {
            "PREFERRED_UPI" -> trackCheckout(cart, "new", "upi")
            "WALLET" -> trackCheckout(cart, "new", "wallet")
            "CRED_PAY" -> trackCheckout(cart, "new", "cred")
            "PREFERRED_NET_BANKING" -> trackCheckout(cart, "new", "nb")
            "PAY_LATER" -> trackCheckout(cart, "new", "paylater")
            "NET BANKING" -> trackCheckout(cart, "new", "nb")
            "UPI" -> trackCheckout(cart, "new", "upi")
            "VPA" -> trackCheckout(cart, "new", "upi")
            "CARD" -> trackCheckout(cart, "new", "card")
            "PAYTM" -> trackCheckout(cart, "new", "upi")
            "PREFERRED_CARD" -> trackCheckout(cart, "new", "card")
            "CARDLESS_EMI" -> trackCheckout(cart, "new", "cardless_emi")
            "PREFERRED_WALLET" -> trackCheckout(cart, "new", "wallet")
            "AVAILABLE" -> trackCheckout(cart, "saved", "card")
            else -> trackCheckout(cart, "", "")
        }
        // Preferred methods carry the offer id; the others use the coupon-removed amount when Razorpay offers apply
        when (orderId) {
            "PREFERRED_UPI" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "WALLET" -> {
                // A null razorpay_offers flag counts as false and falls back to the invoice total.
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "CRED_PAY" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_NET_BANKING" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PAY_LATER" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "NET BANKING" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "UPI" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "VPA" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "CARD" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }

            "PAYTM" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_CARD" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "CARDLESS_EMI" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "PREFERRED_WALLET" -> {
                amount = cart?.invoice?.total
                offerId = cart?.payment_mode?.data?.offerId
            }

            "AVAILABLE" -> {
                amount = if (cart?.payment_mode?.razorpay_offers == true) {
                    cart?.payment_mode?.removed_coupon_amt
                } else {
                    cart?.invoice?.total
                }
            }
        }
        // The match is on exact text, so a total written as "0" or "0.00" still counts as payable.
        // A null amount from an unmatched method id also passes and is sent as "null". A "0.0"
        // amount sends no guest draft order at all.
        if (amount != "0.0") {
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            SessionPrefs.getUserObject(this)
            val advertisingId = SessionPrefs.getAdvertisingId(this)

            val guestDraftBody = GuestDraftOrder(
                guestUserDetails?.emailId,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                SessionManager.getDeviceId(),
                SessionManager.getDeviceId(),
                guestUserDetails?.token,
                null,
                advertisingId,
                null,
                null,
                com.google.firebase.installations.k_2.l().a().toString()
            )
            guestDraftOrderHandler(this, guestDraftBody).start()
        }
    }

    private fun initPaytmDraftOrderService() {
        val amount: String? = cart?.invoice?.total
        // Paytm drafts never carry an offer id; it stays empty.
        var offerId: String? = ""
        if (orderId == "AVAILABLE") {
            trackCheckout(cart, "saved", "card")
        } else {
            // The raw method id is passed as the tracking label here, unlike the mapped labels in
            // the guest flow.
            trackCheckout(cart, "new", orderId)
        }
        // This is the same exact-text match as the guest flow. A "0.0" total takes the free-order
        // path, which overwrites the shared payment type with FREE.
        if (amount == "0.0") {

            initFreeDraftOrderService()

        } else {

            // The shared payment type must be set before DraftOrder reads it below, and it stays
            // PREPAID for later readers.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val user: User? = SessionPrefs.getUserObject(this)
            val advertisingId = SessionPrefs.getAdvertisingId(this)
            val draftOrder = DraftOrder(
                user?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay,
                amount.toString(),
                offerId,
                address?.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                com.google.firebase.installations.k_2.l().a().toString()
            )
            paytmDraftOrderHandler(this, draftOrder).start()
        }
    }
}
