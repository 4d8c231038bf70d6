/*
 * Completes payment once a CVV is entered. It stores the CVV on CartFragment, places the order
 * with the selected payment option, the cart and the shared address, then closes the CVV dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.CvvDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import kotlin.jvm.internal.Ref

class PaymentConfirmListener(private val fragment: CartFragment, private val cart: Cart, private val address: Ref.ObjectRef<Address>) : CvvDialogFragment.CvvClickListener {
    override fun onClick(view: View?, cvv: String) {
        fragment.updateCvv(cvv)

        // address.element is read at click time, so any change made to the Ref after construction
        // is used.
        fragment.placeOrder(fragment.selectedPaymentOption(),cart,address.element)

        CvvDialogFragment.dismiss()

    }

}
