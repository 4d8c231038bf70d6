package com.app.sugarcosmetics.cart

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.binding.AdapterCardBinding
import com.app.sugarcosmetics.binding.UpiAdapterBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity
import com.app.sugarcosmetics.stubserver.Shop
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.gson.Gson
import com.razorpay.Razorpay
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in customer with a delivery address and a saved card pays from the Bag tab: the pincode
 * check opens the payment screen, which shows the saved card; cash on delivery places the order, and the
 * order-placed screen shows it and the customer's referral code, and its Share invites with the referral
 * text. An online payment that the gateway reports as not made (a bank, Paytm) places no order and leaves
 * the bag as it was; one that the gateway reports as made (a wallet) places the order and empties the bag.
 * A new card's payment hands the gateway the card as typed, and a UPI payment the UPI id as typed.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPayTest {

    @Test
    fun bagPaidByCashOnDeliveryPlacesTheOrder() = AppRun.withShop { server ->
        val pay = payScreen(server)
        Bag.show(pay, "CARD ENDING XXXX 4242") // the seed customer's saved card
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick() // the row opens
        Bag.show(pay, "PAY ₹ 598.00 BY CASH").performClick()

        val placed = AppRun.next()
        assertEquals(OrderPlacedActivity::class.java, placed.javaClass)
        val orders = orders(server)
        assertEquals(1, orders.size())
        assertTrue(orders.toString(), orders.toString().contains("Tinted Lip Balm"))
        assertTrue(Bag.lines(server, "\"customer_id\":9001").isEmpty())
        Bag.show(placed, "Payment Method : Cash On Delivery")
        Bag.show(placed, "DEMO9001") // the referral code
        placed.findViewById<android.view.View>(R.id.btn_share).performClick()
        val share = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) }
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("Invite a friend.*\n.*/invite/DEMO9001")))
    }

    @Test
    fun onlinePaymentPlacesTheOrderOnlyWhenMade() = AppRun.withShop { server ->
        val pay = payScreen(server)
        Bag.row(Bag.show(pay, "Banks")).performClick()
        Bag.row(Bag.show(pay, "HDFC Bank")).performClick()

        val gateway = AppRun.next()
        assertEquals(RazorPayWebViewActivity::class.java, gateway.javaClass)
        AppRun.waitFor { gateway.isFinishing.takeIf { it } }
        assertEquals("Payment processing failed: Razorpay cannot be reached", Account.toast())
        assertEquals(0, orders(server).size())
        assertEquals(mapOf(1041L to 2), Bag.lines(server, "\"customer_id\":9001"))

        Bag.row(Bag.show(pay, "Wallet")).performClick()
        Bag.row(Bag.show(pay, "Paytm")).performClick()
        AppRun.waitFor { Account.toast()?.takeIf { it == "No internet connection" } } // Paytm's answer: its servers cannot be reached
        assertEquals(0, orders(server).size())

        Bag.row(Bag.show(pay, "Freecharge")).performClick()
        val wallet = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val order = Gson().fromJson(wallet.getStringExtra(Constants.Bundle.payload), JSONObject::class.java).getString("order_id")
        Razorpay.setTestPayment("pay_wallet1", order, Shop.razorpaySignature(order, "pay_wallet1")) // the payment is made
        AppRun.open(wallet)
        assertEquals(OrderPlacedActivity::class.java, AppRun.next().javaClass)
        assertEquals(1, orders(server).size())
        assertTrue(Bag.lines(server, "\"customer_id\":9001").isEmpty())
    }

    @Test
    fun newCardPaymentSendsTheTypedCard() = AppRun.withShop { server ->
        val pay = payScreen(server)
        val card = DataBindingUtil.getBinding<AdapterCardBinding>(Bag.row(Bag.show(pay, "Credit / debit card")))!!
        card.creditCardInput.setText("4111111111111111")
        card.cardHolderInput.setText("Demo User")
        card.expiryDateInput.setText("12/40")
        card.cvvInput.requestFocus()
        card.cvvInput.setText("123")
        AppRun.waitFor { card.submitButton.getTag(R.string.length) } // focus sets the card type's CVV length
        card.submitButton.performClick()

        val gateway = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val payload = Gson().fromJson(gateway.getStringExtra(Constants.Bundle.payload), JSONObject::class.java)
        assertEquals("4111111111111111", payload.getString("card[number]"))
        assertEquals("Demo User", payload.getString("card[name]"))
        assertEquals("123", payload.getString("card[cvv]"))
    }

    @Test
    fun upiIdPaymentSendsTheTypedId() = AppRun.withShop { server ->
        val pay = payScreen(server)
        val upi = DataBindingUtil.getBinding<UpiAdapterBinding>(Bag.row(Bag.show(pay, "Pay with any UPI app")))!!
        upi.upiIdInput.setText("demo@okbank")
        upi.payButton.performClick()

        val gateway = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val payload = Gson().fromJson(gateway.getStringExtra(Constants.Bundle.payload), JSONObject::class.java)
        assertEquals("demo@okbank", payload.optString("vpa"))
    }

    private fun orders(server: ShopServer) = Bag.call(server, "orders/getCustomerOrders", """{"customer_id":9001}""")["resbody"].asJsonArray

    /** The seed customer's bag (2 x 299) and address, and the payment screen that its checkout opens. */
    private fun payScreen(server: ShopServer): Activity {
        Bag.fill(server, 1041L to 2)
        Bag.signIn(server)
        Bag.call(server, "users/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User",
            "address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        val home = Bag.openBagTab()
        Bag.show(home, "1 Marine Drive, Mumbai, 400001")
        Bag.show(home, "PROCEED TO PAY ₹ 598.00")
        home.findViewById<android.view.View>(R.id.button_checkout).performClick()
        return AppRun.next().also { assertEquals(RazorPayActivityNew::class.java, it.javaClass) }
    }
}
