/*
 * execute asks the cart view model to remove the discount and observes the result. The fragment
 * acts as lifecycle owner, and this handler and the coupon code are handed to
 * RemoveCouponCodeObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveCouponCodeHandler(private val cartFragment: CartFragment,
                              private val discount: Discount,
                              private val couponCode: String): SugarHttpHandler(){
    override fun execute() {
        // If removeCouponCode returns null, nothing is observed.
        cartFragment.cartViewModel().removeCouponCode(discount)?.observe(cartFragment, RemoveCouponCodeObserver(this, cartFragment, couponCode, cartFragment.activity))
    }

}
