package com.app.sugarcosmetics.cart

import android.app.Activity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity
import com.app.sugarcosmetics.stubserver.ShopServer
import com.razorpay.Razorpay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J10: a signed-in customer with a delivery address pays from the Bag tab: the pincode check opens the
 * payment screen, cash on delivery places the order, and the order-placed screen opens. An online
 * payment that the gateway reports as not made places no order and leaves the bag as it was.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPayTest {

    @Test
    fun bagPaidByCashOnDeliveryPlacesTheOrder() = AppRun.withShop { server ->
        val pay = payScreen(server)
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick() // the row opens
        Bag.show(pay, "PAY ₹ 598.00 BY CASH").performClick()

        val placed = AppRun.next()
        assertEquals(OrderPlacedActivity::class.java, placed.javaClass)
        val orders = Bag.call(server, "orders/getCustomerOrders", """{"customer_id":9001}""")["resbody"].asJsonArray
        assertEquals(1, orders.size())
        assertTrue(orders.toString(), orders.toString().contains("Tinted Lip Balm"))
        assertTrue(Bag.lines(server, "\"customer_id\":9001").isEmpty())
    }

    @Test
    fun netBankingPaymentNotMadePlacesNoOrder() = AppRun.withShop { server ->
        val pay = payScreen(server)
        Bag.row(Bag.show(pay, "Banks")).performClick()
        Bag.row(Bag.show(pay, "HDFC Bank")).performClick()

        val gateway = AppRun.next()
        assertEquals(RazorPayWebViewActivity::class.java, gateway.javaClass)
        AppRun.waitFor { gateway.isFinishing.takeIf { it } }
        assertEquals("Payment processing failed: Razorpay cannot be reached", Account.toast())
        val orders = Bag.call(server, "orders/getCustomerOrders", """{"customer_id":9001}""")["resbody"].asJsonArray
        assertEquals(0, orders.size())
        assertEquals(mapOf(1041L to 2), Bag.lines(server, "\"customer_id\":9001"))
    }

    /** The seed customer's bag (2 x 299) and address, and the payment screen that its checkout opens. */
    private fun payScreen(server: ShopServer): Activity {
        Bag.fill(server, 1041L to 2)
        Bag.signIn(server)
        Bag.call(server, "users/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User",
            "address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        Razorpay.setTestPaymentMethods(Bag.METHODS)
        val home = Bag.openBagTab()
        Bag.show(home, "1 Marine Drive, Mumbai, 400001")
        Bag.show(home, "PROCEED TO PAY ₹ 598.00")
        home.findViewById<android.view.View>(R.id.button_checkout).performClick()
        return AppRun.next().also { assertEquals(RazorPayActivityNew::class.java, it.javaClass) }
    }
}
