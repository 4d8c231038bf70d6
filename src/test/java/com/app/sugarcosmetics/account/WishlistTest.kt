/*
 * Adds a product to customer 9001's wishlist on the server, then checks that the WishList screen
 * reached from the account tab shows it and that its remove icon takes it off. Removal is judged
 * by the toast, by the screen's texts and by the server's own list.
 */
package com.app.sugarcosmetics.account

import android.view.View
import android.widget.TextView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.wishlist.WishListActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The customer's wishlisted product shows under WishList on the account tab, and its remove icon takes it off. */
@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    @Test
    fun wishlistShowsTheProductAndRemovesIt() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        // The item is added before the screen opens, so the list loads it on its first fetch.
        Account.post(server, "wishlist/prod/addWishlist", """{"customer_id":9001,"product_id":101,"variant_id":1011}""")

        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "WishList")
        val wishlist = AppRun.next()
        assertEquals(WishListActivity::class.java, wishlist.javaClass)
        val row = Account.see(wishlist, "Matte Lipstick").parent as View
        row.findViewById<View>(R.id.image_view_wish_list).performClick()
        AppRun.waitFor { Account.toast().takeIf { it == "Matte Lipstick removed from your wishlist" } }
        // takeIf turns false into null, so waitFor repeats until no text on the screen starts with
        // "Matte Lipstick".
        AppRun.waitFor { AppRun.texts(wishlist).none { it.startsWith("Matte Lipstick") }.takeIf { it } }
        assertFalse(Account.post(server, "wishlist/prod/getWishlist", """{"customer_id":9001}""").contains("Matte Lipstick"))
    }
}
