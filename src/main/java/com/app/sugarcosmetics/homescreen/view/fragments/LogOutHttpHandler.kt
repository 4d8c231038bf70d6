/*
 * Sends the given logout request through the fragment's account view model and observes the
 * returned live data, tied to the fragment's lifecycle, with a LogOutResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LogOutHttpHandler(private val fragment: MyAccountFragment, private val request: LogOutRequest) : SugarHttpHandler() {
    override fun execute() {
        val logOutLiveObject = fragment.loginViewModel.logOut(request)
        logOutLiveObject?.observe(
            fragment,
            LogOutResponseObserver(
                this,
                fragment,
                fragment.activity
            )
        )
    }
}
