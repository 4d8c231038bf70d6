package com.app.sugarcosmetics.cart

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.razorpay.Razorpay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J10: a signed-in customer with a delivery address pays from the Bag tab: the pincode check opens the
 * payment screen, cash on delivery places the order, and the order-placed screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPayTest {

    @Test
    fun bagPaidByCashOnDeliveryPlacesTheOrder() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2) // 2 x 299
        Bag.signIn(server)
        Bag.call(server, "users/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User",
            "address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        Razorpay.setTestPaymentMethods(Bag.METHODS)
        val home = Bag.openBagTab()
        Bag.show(home, "1 Marine Drive, Mumbai, 400001")
        Bag.show(home, "PROCEED TO PAY ₹ 598.00")
        home.findViewById<android.view.View>(R.id.button_checkout).performClick()

        val pay = AppRun.next()
        assertEquals(RazorPayActivityNew::class.java, pay.javaClass)
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick() // the row opens
        Bag.show(pay, "PAY ₹ 598.00 BY CASH").performClick()

        val placed = AppRun.next()
        assertEquals(OrderPlacedActivity::class.java, placed.javaClass)
        val orders = Bag.call(server, "orders/getCustomerOrders", """{"customer_id":9001}""")["resbody"].asJsonArray
        assertEquals(1, orders.size())
        assertTrue(orders.toString(), orders.toString().contains("Tinted Lip Balm"))
        assertTrue(Bag.lines(server, "\"customer_id\":9001").isEmpty())
    }
}
