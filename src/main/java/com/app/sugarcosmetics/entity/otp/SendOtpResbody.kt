package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The transaction of a sent OTP.
 */
@Parcelize
data class SendOtpResbody(
    var transactionId: String? = null
) : Parcelable
