package com.app.sugarcosmetics.account

import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J20: a signed-in customer opens the app again; the Sugar Fam Rewards page of the Rewards tab lists the rewards of the customer's next level. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {

    @Test
    fun famRewardsListsTheNextLevelsRewards() = AppRun.withShop { server ->
        Account.signedIn(Account.home(), server)
        val home = Account.home()
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        (Account.see(home, "Sugar Fam Rewards").parent as android.view.View).performClick()
        var n = 0; AppRun.waitFor { (n++ > 20).takeIf { it } }
        println("TEXTS " + AppRun.texts(home) + home.findViewById<ViewPager>(R.id.tab_viewpager).currentItem)
        Account.see(home, "Free shipping always"); Unit
    }
}
