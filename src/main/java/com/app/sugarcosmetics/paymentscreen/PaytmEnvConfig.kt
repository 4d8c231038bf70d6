package com.app.sugarcosmetics.paymentscreen

/**
 * Paytm settings of one environment, as PaytmConfigProvider picks them: merchant id, website
 * name, industry type and the callback URL that the transaction id is appended to.
 */
data class PaytmEnvConfig(
    val mid: String?,
    val website: String?,
    val industryTypeId: String?,
    val callbackUrl: String?
)
