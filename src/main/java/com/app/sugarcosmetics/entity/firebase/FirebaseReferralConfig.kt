/*
 * Carries a nullable referral-continue flag and profile option text as a Parcelable.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseReferralConfig(var is_referral_program_continue :Boolean?,var profile_option_text:String?): Parcelable
