/*
 * Callback given a selected method entity and the CardPaymentAdapter involved.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods

interface MethodSelectListener {
    fun onMethodSelected(adapter: CardPaymentAdapter, method: ChildrensForMethods)
}
