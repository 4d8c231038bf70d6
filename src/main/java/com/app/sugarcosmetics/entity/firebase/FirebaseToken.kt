package com.app.sugarcosmetics.entity.firebase

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager

/**
 * Any customer_id argument is discarded by init, so callers only supply device and push token; os
 * defaults to Android.
 */
data class FirebaseToken constructor(var device_id: String?,
                                     var pn_token: String?,
                                     var os: Int? = Constants.OS.android,
                                     var customer_id: String? = null) {
    init {
        // The customer id always comes from the current session, whatever was passed in
        customer_id = SessionManager.getSessionToken()
    }

}
