package com.app.sugarcosmetics.cart

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.offers.OffersActivity
import com.app.sugarcosmetics.promotion.PromotionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home toolbar's offers action opens the offers screen, which lists one banner per coupon of
 * the shop; a banner opens the coupon's collection. A code the shop does not know, typed on the Bag
 * tab's coupon screen, gets the shop's error and leaves the bag's total as it was; a free gift picked
 * by its row there and applied is in the bag.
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

    @Test
    fun unknownCouponCodeShowsTheShopsErrorAndKeepsTheTotal() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2, 1061L to 1) // 2 x 299 + 699: over 999, the free gift's minimum
        Bag.signIn(server)
        val home = Bag.openBagTab()
        Bag.show(home, "PROCEED TO PAY ₹ 1297.00")
        Bag.show(home, "Apply").performClick()

        val promo = AppRun.next()
        assertEquals(PromotionActivity::class.java, promo.javaClass)
        promo.findViewById<EditText>(R.id.edittext_discount_code).setText("NOSUCHCODE")
        promo.findViewById<android.view.View>(R.id.button_apply_promo).performClick()
        AppRun.waitFor { Account.toast()?.takeIf { it == "Invalid coupon code" } }
        assertFalse(promo.isFinishing)
        val invoice = Bag.call(server, "cart/getCartV2", """{"customer_id":9001}""").getAsJsonObject("resbody").getAsJsonObject("invoice")
        assertEquals("1297.00", invoice["total"].asString)

        Bag.row(Bag.show(promo, "Mini Kajal (Gift)")).performClick() // FREEGIFT999's gift, picked by its row
        promo.findViewById<android.view.View>(R.id.textview_apply_gwp).performClick()
        AppRun.waitFor { promo.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(promo.intent, shadowOf(promo).resultCode, shadowOf(promo).resultIntent)
        Bag.show(home.findViewById<android.view.View>(R.id.recycler_view_variants), "Mini Kajal (Gift)") // a line of the bag
        assertEquals(mapOf(1041L to 2, 1061L to 1, 1201L to 1), Bag.lines(server, "\"customer_id\":9001"))
    }
}
