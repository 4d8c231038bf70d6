package com.app.sugarcosmetics.controller

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class GoogleSignOutCallback(private val logoutController: LogoutController) : ResultCallback<Status>{

    override fun onResult(status: Status) {
        // Only a status whose code equals that of Status.RESULT_SUCCESS triggers the server logout. Other
        // results are ignored.
        if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
            logoutController.logoutNormalUser()
        }
    }
}
