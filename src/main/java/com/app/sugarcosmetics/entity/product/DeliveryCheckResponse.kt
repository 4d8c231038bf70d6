/*
 * Delivery check response that wraps an optional DeliveryCheckResbody payload.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeliveryCheckResponse(
    val resbody : DeliveryCheckResbody?
) : SugarResponse() {

}
