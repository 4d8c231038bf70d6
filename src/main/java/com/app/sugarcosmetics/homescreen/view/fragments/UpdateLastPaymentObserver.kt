/*
 * Turns the last-payment reply into the cart fragment's payment-method state and its last-payment
 * row. Several replies clear the fragment's method and children, hide image_view_lastPayment and
 * show the Select Payment Method prompt: a failed reply, a missing body, or a razorpay_offers flag
 * that is not exactly false. Otherwise the body goes into the shared lastPayment box and the
 * fragment, and showLastPayment runs unless an early return fires.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import kotlin.jvm.internal.Ref

/**
 * Silences warnings for ?. on receivers typed as non-null, so the safe calls in this class can
 * stay as written.
 */
@Suppress("UNNECESSARY_SAFE_CALL")
class UpdateLastPaymentObserver(handler: UpdateLastPaymentHandler,
                                private val cart: Cart?,
                                private val lastPayment: Ref.ObjectRef<LastPaymentDetails>,
                                private val fragment: CartFragment,
                                activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<LastPaymentModel, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

    /**
     * The empty body makes no super call, so the base class's pre-response step does not run for
     * this request.
     */
    override fun loadingBeforeResponse() {
        //do nothing
    }

    @SuppressLint("SetTextI18n")
    override fun responseIsOkWithFailFromSugarServer(response: LastPaymentModel?) {
        // Both stored values are reset before the view is touched; requireView throws if the
        // fragment has no view when the reply arrives.
        fragment.lastPaymentMethod = null
        fragment.setLastPaymentChildren(null)
        fragment.requireView().findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
            View.GONE
        fragment.requireView().findViewById<TextView>(R.id.text_view_method).text =
            "Select Payment Method"
    }

    @SuppressLint("SetTextI18n")
    override fun responseIsOkWithSuccessFromSugarServer(response: LastPaymentModel?) {

        // A null cart makes the chain null, and null == false is false, so the else branch runs;
        // razorpay_offers true does the same.
        if (response?.resbody != null && cart?.payment_mode?.razorpay_offers == false) {
            // Writing to the shared box makes the body visible to whoever holds the same Ref,
            // including the caller that built the handler.
            lastPayment.element = response.resbody
            fragment.lastPaymentMethod = lastPayment.element?.method
            fragment.setLastPaymentChildren(lastPayment.element?.childrensForMethods)
            // This is an exact match, and a null method does not match.
            if (lastPayment.element?.method.equals("VPA")) {

                val childrensForMethods = fragment.getLastPaymentChildren()

                if (isMissingOrEmpty(childrensForMethods)) {
                    fragment.requireView().findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                            View.GONE
                    fragment.requireView().findViewById<TextView>(R.id.text_view_method).text =
                            "Select Payment Method"
                    // This return leaves lastPaymentMethod set to VPA and the children as stored,
                    // unlike the fail and else paths, which clear both.
                    return
                }
            }

            // This check runs for every method. For example, CRED_PAY with isCredPayEligible()
            // false hides the row and returns before showLastPayment, again leaving
            // lastPaymentMethod set.
            if (fragment.lastPaymentMethod.equals("CRED_PAY") && !fragment.isCredPayEligible()){
                fragment.requireView().findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                    View.GONE
                fragment.requireView().findViewById<TextView>(R.id.text_view_method).text =
                    "Select Payment Method"
                return
            }


            fragment.showLastPayment(lastPayment.element)
        } else {
            fragment.setLastPaymentChildren(null)
            fragment.lastPaymentMethod = null
            fragment.requireView().findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                View.GONE
            fragment.requireView().findViewById<TextView>(R.id.text_view_method).text =
                "Select Payment Method"
        }
    }

    /**
     * Null, and empty strings, collections, maps or arrays, count as missing. For example, an
     * empty list gives true, while a one-item list or a number gives false.
     */
    private fun isMissingOrEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

}
