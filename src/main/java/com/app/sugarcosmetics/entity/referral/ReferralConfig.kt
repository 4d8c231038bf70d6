package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Texts and banners of the referral programme.
 */
@Parcelize
data class ReferralConfig(
    var message: String? = null,
    var termsAndConditions: String? = null,
    var banner_Referral_GetStarted: String? = null,
    var banner_Referral_Instruction: String? = null,
    var banner_Referral_Status: String? = null
) : Parcelable
