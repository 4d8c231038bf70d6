package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to verify a guest's order OTP, with the draft order.
 */
data class GuestVerifyOtp(
    var mobile_no: String? = null,
    var otp: String? = null,
    var guest_device_id: String? = null,
    var request_id: String? = null,
    var orderData: GuestDraftOrder? = null,
    var _fbp: String? = null,
    var aa_id: String? = null,
    var idfa: String? = null,
    var client_id: String? = null,
    var appInstanceId: String? = null
) : SugarRequest()
