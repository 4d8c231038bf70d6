package com.app.sugarcosmetics.account

import android.app.Activity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J16: a guest opens the account tab, the app asks for the phone, the OTP the server sent signs the customer in.
 * A wrong code gets the server's error and the customer stays a guest.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun accountTabSignsInByPhoneOtp() = AppRun.withShop { server ->
        val (home, otp) = otpFromAccountTab()
        Account.signIn(home, otp, server)

        accountTab(home)
        assertTrue(Account.see(home, "Demo\tUser").isShown)
    }

    @Test
    fun wrongOtpShowsTheErrorAndKeepsTheGuestSignedOut() = AppRun.withShop { server ->
        val (home, otp) = otpFromAccountTab()
        Account.enterCode(otp, server) { code -> code.dropLast(1) + (code.last() - '0' + 1) % 10 }

        AppRun.waitFor { Account.toast()?.takeIf { it == "Incorrect OTP" } }
        assertFalse(otp.isFinishing)
        accountTab(home)
        assertEquals(OTPActivity::class.java, AppRun.next().javaClass) // still a guest: the tab asks for the phone again
    }

    /** The home screen from the launcher, and the OTP screen that its account tab opens for a guest. */
    private fun otpFromAccountTab(): Pair<Activity, Activity> {
        val home = Account.home()
        accountTab(home)
        return home to AppRun.next().also { assertEquals(OTPActivity::class.java, it.javaClass) }
    }

    private fun accountTab(home: Activity) {
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
    }
}
