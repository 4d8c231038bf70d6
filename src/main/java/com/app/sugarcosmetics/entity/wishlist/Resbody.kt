/*
 * Wraps a single nullable AddServiceResp as a response body payload.
 */
package com.app.sugarcosmetics.entity.wishlist

data class Resbody(
    val addServiceResp: AddServiceResp?
)
