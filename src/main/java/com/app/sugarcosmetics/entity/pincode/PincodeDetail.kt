package com.app.sugarcosmetics.entity.pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a pincode takes cash on delivery and prepaid orders (1 yes, 0 no).
 */
@Parcelize
data class PincodeDetail(
    var pincode_cod: Int? = null,
    var pincode_prepaid: Int? = null
) : Parcelable
