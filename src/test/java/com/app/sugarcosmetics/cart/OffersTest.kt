package com.app.sugarcosmetics.cart

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.offers.OffersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J22: the home toolbar's offers action opens the offers screen, which lists one banner per coupon of
 * the shop; a banner opens the coupon's collection.
 */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @Test
    fun offersScreenListsTheShopsCouponsAndOpensOne() = AppRun.withShop {
        val home = AppRun.open(Intent(RuntimeEnvironment.getApplication(), HomeScreenActivity::class.java))
        AppRun.waitForText(home, "Top offers")
        shadowOf(home).clickMenuItem(R.id.navigation_offers)

        val offers = AppRun.next()
        assertEquals(OffersActivity::class.java, offers.javaClass)
        val list = offers.findViewById<RecyclerView>(R.id.recycler_view_offers)
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 4 && list.childCount > 1 } } // WELCOME10, FLAT200, LIPS15, FREEGIFT999
        list.getChildAt(1).performClick()

        val collection = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertTrue(collection.toString(), collection.toUri(0).contains("face"))
    }
}
