package com.app.sugarcosmetics.entity.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * City, state and country of one pincode.
 */
@Parcelize
data class PincodeResponseBody(
    var city: String? = null,
    var province: String? = null,
    var country: String? = null
) : Parcelable
