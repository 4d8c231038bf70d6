package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that creates a guest user with an address.
 */
data class GuestAddress(
    var guest_device_id: String? = null,
    var name: String? = null,
    var address1: String? = null,
    var phone: String? = null,
    var mobile_no: String? = null,
    var city: String? = null,
    var address2: String? = null,
    var email: String? = null,
    var locality: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var landmark: String? = null,
    var company: String? = null
) : SugarRequest()
