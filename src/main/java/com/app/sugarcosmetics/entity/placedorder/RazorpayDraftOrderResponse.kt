/*
 * Extends SugarResponse with a single optional RazorpayDraftOrderResbody payload.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RazorpayDraftOrderResponse (
    val resbody: RazorpayDraftOrderResbody?
): SugarResponse()
