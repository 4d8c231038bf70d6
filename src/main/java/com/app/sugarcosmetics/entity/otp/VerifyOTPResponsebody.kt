package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user with its tokens, as the OTP and phone endpoints return it.
 */
@Parcelize
data class VerifyOTPResponsebody(
    var id: Long? = null,
    var email: String? = null,
    var emailId: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone: String? = null,
    var token: String? = null,
    var refresh_token: String? = null,
    var transactionId: String? = null,
    var address: String? = null,
    var zip: String? = null,
    var customerData: ArrayList<CustomerData>? = null
) : Parcelable
