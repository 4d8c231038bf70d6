package com.app.sugarcosmetics.entity.guest_checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A guest user with the token of the guest session.
 */
@Parcelize
data class GuestUserDetails(
    var token: String? = null,
    var emailId: String? = null,
    var phone: String? = null,
    var fullName: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var zip: String? = null,
    var city: String? = null,
    var province: String? = null,
    var country: String? = null
) : Parcelable
