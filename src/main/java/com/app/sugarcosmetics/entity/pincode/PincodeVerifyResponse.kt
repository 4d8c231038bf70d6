package com.app.sugarcosmetics.entity.pincode

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

/**
 * Reply to a pincode serviceability check.
 */
@Parcelize
data class PincodeVerifyResponse(
    var resbody: PincodeDetail? = null
) : SugarResponse(), Parcelable
