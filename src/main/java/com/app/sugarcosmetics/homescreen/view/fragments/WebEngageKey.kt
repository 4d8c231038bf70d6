package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionManager
import com.webengage.sdk.android.WebEngage

/**
 * WebEngage events sent when a line is removed from the cart, one per kind of customer.
 */
object WebEngageKey {
    const val REMOVED_FROM_CART_AFTER_LOGIN = "removed_from_cart_after_login"
    const val REMOVED_FROM_CART_FOR_EXISTING_USER = "removed_from_cart_for_existing_user"
    const val REMOVED_FROM_CART_FOR_GUEST_USER = "removed_from_cart_for_guest_user"
}

/**
 * Tracks one of three events: afterLogin when a referrer of the login is given, existingUser for
 * a signed-in customer, guestUser otherwise. Called right after SessionManager.notifySessionState,
 * whose cached token tells whether the customer is signed in.
 */
fun trackEventDependingOnConditions(ref: String?, afterLogin: String, existingUser: String, guestUser: String) {
    val event = when {
        ref != null -> afterLogin
        SessionManager.getSessionToken() != null -> existingUser
        else -> guestUser
    }
    WebEngage.get().analytics().track(event, HashMap<String, Any?>())
}
