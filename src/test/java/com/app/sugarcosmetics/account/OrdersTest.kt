/*
 * Follows one order placed for a signed-in customer through the account tab's Orders list, its
 * tracking launch and its detail screen. The order is created directly on the shop server before
 * any screen opens, and its number, read from the server's reply, is what each later step checks.
 * The steps depend on order: the detail screen must show PROCESSING before the review and the
 * cancel, and the cancel comes last because it takes away the Cancel order entry.
 */
package com.app.sugarcosmetics.account

import android.widget.RatingBar
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The customer's order shows under Orders on the account tab; Track opens its tracking page; the detail screen
 * shows its status, rates its product and cancels it.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    @Test
    fun ordersListTrackAndCancel() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        val placed = Account.placeOrder(server)
        // Takes the digits after "order_number" with or without an opening quote, so
        // "order_number":"1001" and "order_number":1001 both give 1001; the !! ends the test at
        // once if the reply has no number.
        val number = Regex("\"order_number\":\"?(\\d+)").find(placed)!!.groupValues[1]

        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Orders")
        val orders = AppRun.next()
        assertEquals(OrderScreenActivity::class.java, orders.javaClass)
        AppRun.waitForText(orders, "#$number")

        orders.findViewById<android.view.View>(R.id.button_track_order).performClick()
        // The tracking page is checked only as the intent the list screen starts, not as an opened
        // activity.
        val tracking = shadowOf(orders).nextStartedActivity
        assertTrue(tracking.extras.toString(), tracking.extras.toString().contains("order_id=$number"))

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        orders.findViewById<android.view.View>(R.id.button_view_details).performClick()
        val detail = AppRun.next()
        assertEquals(OrderDetailActivity::class.java, detail.javaClass)
        assertTrue(Account.see(detail, "PROCESSING").isShown)
        // waitFor repeats until the rating bar is in the detail layout, and then sets 4 stars on
        // it.
        AppRun.waitFor { detail.findViewById<RatingBar>(R.id.ratingbar) }.rating = 4f
        Account.tap(Account.dialog(detail, "Submit review"), "Submit review")
        assertTrue(Account.see(detail, "Reviewed").isShown)
        detail.findViewById<android.view.View>(R.id.textview_cancel_order).performClick()
        val dialog = Account.dialog(detail, "Ordered by mistake")
        Account.tap(dialog, "Ordered by mistake")
        dialog.findViewById<android.view.View>(R.id.btn_ok).performClick()
        assertTrue(Account.see(detail, "Cancelled").isShown)
        assertFalse(AppRun.texts(detail).contains("Cancel order"))
    }
}
