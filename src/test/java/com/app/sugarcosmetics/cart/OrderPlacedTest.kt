package com.app.sugarcosmetics.cart

import android.content.Intent
import android.view.View
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J12: the order-placed screen, opened as the payment screen opens it after a cash-on-delivery order,
 * shows the order (payment method, delivery address) and the customer's referral code, and its invite
 * shares the referral link.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPlacedTest {

    @Test
    fun orderPlacedScreenShowsTheOrderAndInvites() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2)
        Bag.signIn(server)
        val address = """{"first_name":"Demo","last_name":"User","address1":"1 Marine Drive","city":"Mumbai",
            "province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}"""
        val reply = Bag.call(server, "orders/v2/draftOrder", """{"customer_id":9001,"payment_type":"1",
            "shipping_address":$address,"billing_address":$address}""")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, OrderPlacedActivity::class.java) // as Navigator.openOrderPlaced builds it
            .putExtra(Constants.Bundle.placedOrder, Gson().fromJson(reply, PlacedOrderDetailsResponse::class.java))
            .putExtra(Constants.Bundle.paymentProcedure, "cod")
        val placed = AppRun.open(intent)

        Bag.show(placed, "Payment Method : Cash On Delivery")
        Bag.show(placed, "1 Marine Drive", part = true)
        val code = Bag.call(server, "referrals/getReferralCode", """{"customer_id":9001}""")["resbody"].asJsonObject
        Bag.show(placed, code["referralCode"].asString)
        placed.findViewById<View>(R.id.btn_share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code["referralUrl"].asString))
    }
}
