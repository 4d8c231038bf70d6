/*
 * Carries a draft order's identifiers, payment gateway code, customer id, receipt and invoice.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.entity.addtocart.Invoice

data class RazorpayDraftOrderResbody(
    val orderId :String?,
    val payment_gateway: Int?,
    val razorpay_customer_id: String?,
    val receipt :String?,
    val invoice: Invoice?
)
