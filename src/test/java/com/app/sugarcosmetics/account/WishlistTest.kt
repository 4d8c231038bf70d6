package com.app.sugarcosmetics.account

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.wishlist.WishListActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: the customer hearts a product on its page, finds it under WishList on the account tab, and removes it there. */
@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    @Test
    fun productHeartedShowsOnTheWishlistAndGoes() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        Navigator.openProductById(home as AppCompatActivity, 101L, 1011L, null)
        val product = AppRun.next()
        val heart = AppRun.waitFor { product.findViewById<android.view.View>(R.id.button_wish_list)?.takeIf { it.isShown } }
        AppRun.waitFor { Account.toast()?.takeIf { it.contains("wishlist") } ?: heart.performClick().let { null } }
        assertEquals("Matte Lipstick added to your wishlist", Account.toast())

        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "WishList")
        val wishlist = AppRun.next()
        assertEquals(WishListActivity::class.java, wishlist.javaClass)
        val row = AppRun.waitFor { AppRun.find(wishlist.window.decorView) { it.id == R.id.textview_title_wishlist && (it as android.widget.TextView).text.startsWith("Matte Lipstick") } }
        (row.parent as android.view.View).findViewById<android.view.View>(R.id.image_view_wish_list).performClick()
        AppRun.waitFor { Account.toast().takeIf { it == "Matte Lipstick removed from your wishlist" } }
        AppRun.waitFor { (row.isShown && row.getGlobalVisibleRect(android.graphics.Rect())).not().takeIf { it } }
        assertFalse(AppRun.texts(wishlist).any { it.startsWith("Matte Lipstick") })
    }
}
