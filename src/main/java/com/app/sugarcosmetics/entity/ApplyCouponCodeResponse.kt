/*
 * Response carrying a nullable Invoice body, built on the shared SugarResponse base.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class ApplyCouponCodeResponse(
    var resbody: Invoice?
): SugarResponse() {
}
