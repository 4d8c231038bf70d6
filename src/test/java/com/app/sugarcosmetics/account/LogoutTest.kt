package com.app.sugarcosmetics.account

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in customer taps Logout on the account tab; home starts again as a guest, so the account tab asks for the phone. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutLeavesAGuest() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Logout")

        val again = AppRun.next()
        assertEquals(HomeScreenActivity::class.java, again.javaClass)
        again.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        assertEquals(OTPActivity::class.java, AppRun.next().javaClass)
    }
}
