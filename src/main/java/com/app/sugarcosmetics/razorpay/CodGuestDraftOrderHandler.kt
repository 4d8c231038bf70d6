/*
 * For guest checkout, sends the OTP details held in a shared reference to the payment view model
 * and observes the reply with CodGuestDraftOrderObserver.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref

class CodGuestDraftOrderHandler(private val razorPayActivity: RazorPayActivityNew,
                                private val guestOtpRef: Ref.ObjectRef<GuestVerifyOtp?>) : SugarHttpHandler(){
    override fun execute() {
        // The reference is read at execute time; a null element sends nothing.
        val data =  guestOtpRef.element?.let { razorPayActivity.paymentViewModel.verifyGuestOtp(it) }
        data?.observe(razorPayActivity, CodGuestDraftOrderObserver(razorPayActivity, this))
    }
}
