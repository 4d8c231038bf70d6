/*
 * Handles the server's reply to a logout request. A failure shows the server message to the user.
 * A success clears the stored session and then moves to the home screen. The activity is cast to
 * AppCompatActivity at construction, so a null activity fails before any reply arrives.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar

class LogOutResponseObserver(handler: LogOutHttpHandler, private val fragment: MyAccountFragment, activity: FragmentActivity?) :  SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    /**
     * Anchors a long snackbar on the root_main coordinator layout in the fragment's view; a null
     * message shows as "null".
     */
    override fun responseIsOkWithFailFromSugarServer(logoutResponse: LogOutResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val snackbar = Snackbar.make(fragment.requireView().findViewById<CoordinatorLayout>(R.id.root_main), logoutResponse?.message.toString(), Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    /**
     * Session data is cleared before Navigator.openHomeNewTask is called, so the next screen
     * starts without the old session.
     */
    override fun responseIsOkWithSuccessFromSugarServer(logoutResponse: LogOutResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(logoutResponse)
        SessionManager.clearSessionFromActivity(fragment.activity as AppCompatActivity)
        Navigator.openHomeNewTask(fragment.activity as AppCompatActivity)
    }
}
