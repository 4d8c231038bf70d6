package com.app.sugarcosmetics.entity.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One account that shares a phone number.
 */
@Parcelize
data class CustomerData(
    var id: String? = null,
    var email: String? = null
) : Parcelable
