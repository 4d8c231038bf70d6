package com.app.sugarcosmetics.account

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: a guest opens the account tab, the app asks for the phone, the OTP the server sent signs the customer in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun accountTabSignsInByPhoneOtp() = AppRun.withShop { server ->
        val home = Account.home()
        val nav = home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
        nav.selectedItemId = R.id.navigation_my_account
        val otp = AppRun.next()
        assertEquals(OTPActivity::class.java, otp.javaClass)
        Account.signIn(home, otp, server)

        nav.selectedItemId = R.id.navigation_my_account
        assertTrue(Account.see(home, "Demo\tUser").isShown)
    }
}
