package com.app.sugarcosmetics.account

import android.content.Intent
import android.view.View
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A guest's Refer & Earn shows the banners with no code section or toast; a signed-in customer opens the app again; Refer & Earn on the Rewards tab shows the customer's referral code and shares the invite text. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    @Test
    fun referAndEarnShowsTheCustomersCode() = AppRun.withShop { server ->
        val guest = Account.home()
        guest.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        AppRun.waitFor { guest.findViewById<View>(R.id.layoutGetStarted).takeIf { it.isShown && !guest.findViewById<View>(R.id.content_referral_code).isShown } }
        assertNull(Account.toast())
        Account.signedIn(guest, server)
        val home = Account.home()
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        assertEquals(R.id.text_view_referral_code, Account.see(home, "DEMO9001").id)
        home.findViewById<android.view.View>(R.id.image_view_share).performClick()
        val share = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) }
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("Invite a friend.*\n.*/invite/DEMO9001")))
    }
}
