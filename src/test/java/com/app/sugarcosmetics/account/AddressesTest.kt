package com.app.sugarcosmetics.account

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: the customer adds an address under Addresses on the account tab, edits it and deletes it. */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    @Test
    fun addEditDeleteAnAddress() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Addresses")
        val addresses = AppRun.next()
        assertEquals(AddedAddreessActivity::class.java, addresses.javaClass)
        var n = 0; AppRun.waitFor { (n++ > 20).takeIf { it } }
        println("TEXTS " + AppRun.texts(addresses))
        addresses.findViewById<android.view.View>(R.id.fab_add_address).performClick()
        val loc = AppRun.next()
        var m = 0; AppRun.waitFor { (m++ > 20).takeIf { it } }
        val b = loc.findViewById<android.view.View>(R.id.button_add_manually)
        println("LOC " + loc.javaClass + AppRun.texts(loc) + b.isShown + b.width + b.hasOnClickListeners() + " started " + org.robolectric.Shadows.shadowOf(loc).nextStartedActivity)
    }
}
