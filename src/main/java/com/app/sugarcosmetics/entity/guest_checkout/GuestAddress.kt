package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that creates a guest user with an address; the fields come in the order AddressFormViewModel.buildGuestAddress
 * gives them (the form's values, as buildAddress reads them for an Address).
 */
data class GuestAddress(
    var guest_device_id: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var first_name: String? = null,
    var name: String? = null,
    var last_name: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var zip: String? = null,
    var city: String? = null,
    var province: String? = null,
    var country: String? = null,
    var country_name: String? = null
) : SugarRequest()
