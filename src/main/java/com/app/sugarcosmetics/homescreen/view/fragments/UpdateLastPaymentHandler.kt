/*
 * Requests the last-used payment details for the selected payment mode and watches the reply.
 * selectedMode and lastPayment are Ref.ObjectRef boxes shared with the caller. The mode is read
 * when execute runs, not when the handler is built, and the observer writes its result into
 * lastPayment.element.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import kotlin.jvm.internal.Ref

class UpdateLastPaymentHandler(private val fragment: CartFragment,
                               private val selectedMode: Ref.ObjectRef<String>,
                               private val cart: Cart?,
                               private val lastPayment: Ref.ObjectRef<LastPaymentDetails>) :
    SugarHttpHandler() {

    override fun execute() {
        val lastPaymentLiveData = fragment.lastPaymentViewModel.fetchLastPayment(selectedMode.element)
        // The fragment owns this observer, so it is removed when the fragment is destroyed.
        lastPaymentLiveData.observe(
            fragment,
            UpdateLastPaymentObserver(
                this,
                cart,
                lastPayment,
                fragment,
                fragment.activity
            )
        )
    }
}
