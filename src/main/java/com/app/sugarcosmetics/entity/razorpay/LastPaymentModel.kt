/*
 * Response wrapper that pairs an error flag with the last payment details.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class LastPaymentModel (val error: Boolean?= null,
                        val resbody: LastPaymentDetails?= null):SugarResponse()
