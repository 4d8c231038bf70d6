/*
 * Checks that a saved card the server holds is listed on Payment Methods and can be deleted there.
 * The row is found by its masked card text, and the delete is judged on two sides: the screen's
 * empty state shows, and the server's token list for customer 9001 no longer has 4242.
 */
package com.app.sugarcosmetics.account

import android.view.View
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment Methods on the account tab lists the card the server holds for the customer; its delete icon removes it there too. */
@RunWith(RobolectricTestRunner::class)
class SavedPaymentsTest {

    @Test
    fun savedCardShowsAndIsRemoved() = AppRun.withShop { server ->
        val home = Account.home()
        Account.signedIn(home, server)
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        Account.tap(home, "Payment Methods")
        val payments = AppRun.next()
        assertEquals(SavedPaymentModeActivity::class.java, payments.javaClass)
        // The parent of the card text is the row, so the delete icon found there belongs to this
        // card alone.
        val row = Account.see(payments, "CARD ENDING XXXX 4242").parent as View
        row.findViewById<View>(R.id.image_view_card_delete).performClick()
        // takeIf turns a hidden empty state into null, so waitFor keeps trying until the layout
        // shows.
        AppRun.waitFor { payments.findViewById<View>(R.id.layout_empty_state).takeIf { it.isShown } }
        assertFalse(Account.post(server, "payments/prod/fetchCustomerPaymentTokens", """{"customer_id":9001}""").contains("4242"))
    }
}
