package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One referred friend and the cashback earned.
 */
@Parcelize
data class ReferredTo(
    var referredToName: String? = null,
    var amount: String? = null,
    var cashback_date: String? = null,
    var statusImageURL: String? = null,
    var status: Int? = null
) : Parcelable
