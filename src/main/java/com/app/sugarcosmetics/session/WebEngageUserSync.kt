/*
 * Pushes a user's profile to the WebEngage SDK: it logs in with the id, then sets name, email,
 * phone and two fixed attributes.
 */
package com.app.sugarcosmetics.session

import android.content.Context
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage

object WebEngageUserSync {

    /**
     * A null user does nothing, and any exception from the SDK is caught here, so callers such as
     * SessionPrefs.saveUserObject carry on.
     */
    fun syncUser(context: Context, userObject: UserObject?) {
        try {
            val userSDK: User = WebEngage.get().user()

            if (userObject != null) {
                val fullName = userObject.firstName + " " + userObject.lastName

                userSDK.setFirstName(userObject.firstName)
                userSDK.setLastName(userObject.lastName)

                // Login, email and phone are set only when non-null, while first and last name
                // above are passed on even when null.
                userObject.id?.let { userSDK.login(it) }
                userObject.email?.let { userSDK.setEmail(it) }
                userObject.phoneNumber?.let { userSDK.setPhoneNumber(it) }

                // Add custom attributes
                userSDK.setAttribute("appversion", "88")
                userSDK.setAttribute("platform", "android")

                SessionPrefs.openWebEngagePrefs(context)
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
