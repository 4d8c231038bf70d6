/*
 * Checks how the Bag tab's address chooser feeds checkout for the signed-in demo customer.
 * Addresses are created on the shop server first; the chooser is the ChooseAddressFragment found
 * by its class-name tag, and a row is picked by clicking the list item that holds its text. One
 * test follows the chosen address through cash on delivery to the order's shipping address on the
 * server. The other reads the cart that checkout hands to the payment screen and checks that it
 * still holds only the bought lines when the bag has free gifts.
 */
package com.app.sugarcosmetics.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in customer with two saved addresses taps the delivery address on the Bag tab, picks the
 * other one in the address chooser, and the order placed from the bag goes to that address. Picking
 * an address for a bag that unlocks free gifts sends the bag's own lines on to payment.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressTest {

    @Test
    fun chosenAddressIsTheOrdersDeliveryAddress() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2)
        Bag.signIn(server)
        // The first address created, 1 Marine Drive, is the one the Bag tab shows before any
        // choice is made.
        for (street in listOf("1 Marine Drive", "7 Park Street")) Bag.call(server, "users/createaddress", """{"customer_id":9001,
            "first_name":"Demo","last_name":"User","address1":"$street","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        val home = Bag.openBagTab()
        Bag.show(home, "1 Marine Drive, Mumbai, 400001") // the default address
        home.findViewById<View>(R.id.address_view_details).performClick()

        // Repeats until the fragment is added and its view exists.
        val chooser = AppRun.waitFor { home.supportFragmentManager.findFragmentByTag(ChooseAddressFragment::class.java.name)?.view }
        Bag.show(chooser, "Add new address")
        val list = AppRun.find(chooser) { it is RecyclerView } as RecyclerView
        // Waits for both addresses to load, then scrolls to the second so its row is laid out
        // before Bag.show looks for it among the shown views.
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
        list.scrollToPosition(1)
        // part = true because the row's text holds more than the street; Bag.row climbs from that
        // text to the list item, which takes the click.
        Bag.row(Bag.show(chooser, "7 Park Street", part = true)).performClick()
        Bag.show(home, "7 Park Street, Mumbai, 400001")
        home.findViewById<View>(R.id.button_checkout).performClick()

        val pay = AppRun.next()
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick()
        // 598.00 is the two lip balms at 299 each.
        Bag.show(pay, "PAY ₹ 598.00 BY CASH").performClick()
        assertEquals(OrderPlacedActivity::class.java, AppRun.next().javaClass)
        // The first of the customer's orders on the server is the one just placed.
        val order = Bag.call(server, "orders/getCustomerOrders", """{"customer_id":9001}""")["resbody"].asJsonArray[0].asJsonObject
        assertEquals("7 Park Street", order.getAsJsonObject("shipping_address")["address1"].asString)
    }

    @Test
    fun chosenAddressLeavesTheBagSentToPaymentAsItIs() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 1, 1051L to 1, 1061L to 1) // 1397 unlocks the free gifts
        Bag.signIn(server)
        Bag.call(server, "users/createaddress", """{"customer_id":9001,
            "first_name":"Demo","last_name":"User","address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        val home = Bag.openBagTab()
        Bag.show(home, "Mini Kajal (Gift)")
        Bag.show(home, "1 Marine Drive, Mumbai, 400001")
        home.findViewById<View>(R.id.address_view_details).performClick()

        val chooser = AppRun.waitFor { home.supportFragmentManager.findFragmentByTag(ChooseAddressFragment::class.java.name)?.view }
        // Picks the address that is already the default, so the address does not change.
        Bag.row(Bag.show(chooser, "1 Marine Drive", part = true)).performClick()
        home.findViewById<View>(R.id.button_checkout).performClick()

        // The payment screen is read as the intent that the app started, taken from the
        // application's shadow.
        val pay = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The cart handed to payment lists the three bought products in bag order, with no gift
        // line such as Mini Kajal (Gift).
        assertEquals(listOf("Tinted Lip Balm", "Kohl Kajal", "Volume Mascara"),
            pay.getParcelableExtra<Cart>(Constants.Bundle.cart)!!.products!!.map { it.title })
    }
}
