/*
 * Pairs a customer id with a chat restore id, which SessionPrefs stores together as JSON.
 */
package com.app.sugarcosmetics.session

class CustomerRestoreId(
    val customerId: String?,
    val restoreId: String?
) {
    override fun toString(): String {
        return "CustomerId : $customerId\tRestoreId : $restoreId"
    }
}
