package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that turns the cart into an order: who pays, how, how much, and the addresses.
 */
data class DraftOrder(
    var customer_email: String? = null,
    var payment_type: String? = null,
    var payment_gateway: String? = null,
    var txn_amount: String? = null,
    var offerId: String? = null,
    var mobile_no: String? = null,
    var billing_address: Address? = null,
    var shipping_address: Address? = null,
    var _fbp: String? = null,
    var advertisingId: String? = null,
    var idfa: String? = null,
    var client_id: String? = null,
    var firebaseInstallationId: String? = null
) : SugarRequest()
