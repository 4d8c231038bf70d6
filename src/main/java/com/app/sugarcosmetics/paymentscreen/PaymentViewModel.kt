/*
 * Gives the payment screen one ViewModel through which it starts each order and payment network
 * call: placing or drafting orders, fetching a checksum, verifying Razorpay and Paytm payments for
 * users and guests, checking a guest OTP, and looking up the last payment. Each public method
 * forwards its argument to one lazily built request object and returns the LiveData that object
 * produces. A new LiveData therefore comes back on every call, and the caller must observe that
 * instance. The error and message MutableLiveData fields are exposed for the screen to post and
 * observe.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.guest_checkout.requests.GuestOtpVerifyRequest

class PaymentViewModel : ViewModel() {

    /**
     * Lazy, so each request object is built only when its flow is first used and is then reused
     * for the rest of the ViewModel's life.
     */
    private val draftOrderRequest by lazy { PlaceOrderRequest() }
    private val guestVerifyRequest by lazy { GuestOtpVerifyRequest() }
    private val checksumRequest by lazy { CheckSumRequest() }
    private val paytmRequest by lazy { PaymentRepository() }
    private val razorpayDraftRequest by lazy { RazorpayDraftRequest() }
    private val guestDraftRequest by lazy { GuestDraftOrderRepository() }
    private val razorpayVerifyRequest by lazy { RazorpayVerifyRepository() }
    private val guestRazorpayVerifyRequest by lazy { GuestPaymentVerifyRepository() }
    private val lastPaymentDetailsRequest by lazy { LastPaymentRepository() }
    private val lastPaymentRequest by lazy { UserLastPaymentRepository() }

    /**
     * Nothing in this class writes these fields, so observers only get values that other code
     * posts.
     */
    val paymentError = MutableLiveData<String>()
    val orderError = MutableLiveData<String>()
    val checksumError = MutableLiveData<String>()
    val razorpayError = MutableLiveData<String>()
    val guestOtpError = MutableLiveData<String>()
    val paytmError = MutableLiveData<String>()
    val verifyError = MutableLiveData<String>()
    val lastPaymentError = MutableLiveData<String>()
    val orderPlaced = MutableLiveData<String>()
    val guestVerifyMessage = MutableLiveData<String>()


    /**
     * Takes a plain string, while fetchLastPaymentDetails takes a LastPaymentDetails. Both yield a
     * LastPaymentModel, but through different repositories.
     */
    fun fetchLastPayment(reponse: String): LiveData<LastPaymentModel> {
        return lastPaymentRequest.request(reponse)
    }

    fun createGuestRazorpayDraftOrder(draftOrder: GuestDraftOrder): LiveData<RazorpayDraftOrderResponse> {
        return guestDraftRequest.request(draftOrder)
    }

    fun verifyGuestRazorpayPayment(paymentResponse: RazorpayGuestVerifySignatureResbody): LiveData<PlacedOrderDetailsResponse> {
        return guestRazorpayVerifyRequest.request(paymentResponse)
    }

    fun verifyPaytmPayment(paymentResponse: PaytmResponse): LiveData<PlacedOrderDetailsResponse> {
        return paytmRequest.request(paymentResponse)
    }

    fun verifyRazorpayPayment(paymentResponse: RazorpayVerifySignatureResbody): LiveData<PlacedOrderDetailsResponse> {
        return razorpayVerifyRequest.request(paymentResponse)
    }

    fun fetchLastPaymentDetails(reponse: LastPaymentDetails): LiveData<LastPaymentModel> {
        return lastPaymentDetailsRequest.request(reponse)
    }

    /**
     * Goes through PlaceOrderRequest, which calls draftOrderV2. fetchChecksum and
     * createRazorpayDraftOrder take the same DraftOrder but reach other endpoints.
     */
    fun placeOrder(draftOrder: DraftOrder): LiveData<PlacedOrderDetailsResponse> {
        return draftOrderRequest.request(draftOrder)
    }

    fun verifyGuestOtp(guestVerifyOtp: GuestVerifyOtp): LiveData<PlacedOrderDetailsResponse> {
        return guestVerifyRequest.request(guestVerifyOtp)
    }

    fun fetchChecksum(draftOrder: DraftOrder): LiveData<CheckSumResponse> {
        return checksumRequest.request(draftOrder)
    }


    fun createRazorpayDraftOrder(draftOrder: DraftOrder): LiveData<RazorpayDraftOrderResponse> {
        return razorpayDraftRequest.request(draftOrder)
    }

}
