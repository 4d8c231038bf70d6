package com.app.sugarcosmetics.account

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in customer (level Blush, no orders) opens the app again; the Sugar Fam Rewards page of the Rewards tab
 * shows the status, the current reward and the next level's reward the server holds.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {

    @Test
    fun famRewardsShowsTheStatusAndTheRewards() = AppRun.withShop { server ->
        Account.signedIn(Account.home(), server)
        val home = Account.home()
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_rewards
        (Account.see(home, "Sugar Fam Rewards").parent as View).performClick()
        assertEquals(1, home.findViewById<ViewPager>(R.id.tab_viewpager).currentItem)
        // the pager's page scroll needs drawn frames, so the row is looked for on the page rather than on the screen
        val list = home.findViewById<View>(R.id.recycler_view_rewards)
        val title = AppRun.waitFor { AppRun.find(list) { it is TextView && it.text.toString() == "Free shipping always" && it.isShown } }
        assertEquals("No shipping fee", (title.parent as View).findViewById<TextView>(R.id.textViewOffer).text.toString())
        for (text in listOf("Shop for 3000.00 more to reach Glow", "Welcome gift"))
            AppRun.waitFor { AppRun.find(home.findViewById(R.id.tab_viewpager)) { it is TextView && it.text.toString() == text && it.isShown } }
    }
}
