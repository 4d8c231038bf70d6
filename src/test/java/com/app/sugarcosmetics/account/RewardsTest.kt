package com.app.sugarcosmetics.account

import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J20: the signed-in customer's loyalty rewards on the Rewards tab. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @Test
    fun rewardsTabShowsTheCustomersLoyalty() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        Account.see(home, "Refer & Earn")
        println("[J21] ${AppRun.texts(home)}")
        Account.tap(home, "Sugar Fam Rewards")
        AppRun.waitFor { home.findViewById<ViewPager>(R.id.tab_viewpager).takeIf { it.currentItem == 1 } }
        println("[J20] ${AppRun.texts(home)}")
    }
}
