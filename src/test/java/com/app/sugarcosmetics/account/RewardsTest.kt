package com.app.sugarcosmetics.account

import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J20 and J21: a signed-in customer opens the app again and looks at the Rewards tab. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @Test
    fun rewardsTabShowsTheCustomersLoyalty() = AppRun.withShop { server ->
        Account.signedIn(Account.home(), server)
        val home = Account.home()
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        Account.see(home, "Refer & Earn")
        try { AppRun.waitFor { null } } catch (e: AssertionError) {}
        println("[J21] ${AppRun.texts(home)}")
        val pager = home.findViewById<ViewPager>(R.id.tab_viewpager)
        println("[J21] pager ${pager.height} ${pager.isShown} ${pager.childCount} ${pager.adapter?.count}")
        home.findViewById<android.widget.TextView>(R.id.text_view_referral_code)?.let { println("[J21] code '${it.text}' ${it.isShown} ${it.height} ${it.getGlobalVisibleRect(android.graphics.Rect())}") }
        println("[J21] " + AppRun.find(pager) { it is android.widget.TextView }?.let { (it as android.widget.TextView).text })
        home.findViewById<ViewPager>(R.id.tab_viewpager).currentItem = 1
        println("[J20] ${AppRun.texts(home)}")
    }
}
