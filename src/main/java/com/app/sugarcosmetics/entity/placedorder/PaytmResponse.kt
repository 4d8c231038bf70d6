package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Paytm's payment result, sent back for checksum verification.
 */
data class PaytmResponse(
    var BANKNAME: String? = null,
    var BANKTXNID: String? = null,
    var CHECKSUMHASH: String? = null,
    var CURRENCY: String? = null,
    var GATEWAYNAME: String? = null,
    var MID: String? = null,
    var ORDERID: String? = null,
    var PAYMENTMODE: String? = null,
    var RESPCODE: String? = null,
    var RESPMSG: String? = null,
    var STATUS: String? = null,
    var TXNAMOUNT: String? = null,
    var TXNDATE: String? = null,
    var TXNID: String? = null,
    var aa_id: String? = null,
    var appInstanceId: String? = null
) : SugarRequest()
