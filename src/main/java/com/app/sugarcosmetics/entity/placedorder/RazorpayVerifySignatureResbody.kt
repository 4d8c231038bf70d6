/*
 * Holds a customer's Razorpay order, payment and signature identifiers along with tracking
 * identifiers, and has no Parcelable support.
 */
package com.app.sugarcosmetics.entity.placedorder

data class RazorpayVerifySignatureResbody(
    val razorpay_order_id: String?,
    val razorpay_payment_id: String?,
    val razorpay_signature: String?,
    val customer_id : String?,
    var _fbp: String? = "",
    var aa_id: String? = "",
    var idfa: String? = "",
    var client_id: String? = "",
    var appInstanceId: String? = "",
)
