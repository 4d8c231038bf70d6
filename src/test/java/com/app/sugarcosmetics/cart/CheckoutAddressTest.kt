package com.app.sugarcosmetics.cart

import android.view.View
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.razorpay.Razorpay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J9: a signed-in customer without an address checks out from the Bag tab: the address form saves the
 * new address, its pincode is checked, and the payment screen opens for it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressTest {

    @Test
    fun newAddressWithItsPincodeLeadsToPayment() = AppRun.withShop { server ->
        Bag.fill(server, 1061L to 1) // 699
        Bag.signIn(server)
        Razorpay.setTestPaymentMethods(Bag.METHODS)
        val home = Bag.openBagTab()
        Bag.show(home, "PROCEED TO PAY ₹ 699.00")
        home.findViewById<View>(R.id.button_checkout).performClick()

        var form = AppRun.next() // the location screen; without location permission it goes on to the form
        while (form.findViewById<View>(R.id.save_button) == null) form = AppRun.next()
        mapOf(R.id.editext_first_name to "Demo User", R.id.edittext_phone_number to "9999900001",
            R.id.edittext_address1 to "4 MG Road", R.id.edittext_address2 to "Near the metro",
            R.id.edittext_area to "Connaught Place", R.id.edittext_pincode to "110001")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.save_button).performClick()

        val pay = AppRun.next()
        assertEquals(RazorPayActivityNew::class.java, pay.javaClass)
        Bag.show(pay, "Cash on delivery") // 110001 takes cash on delivery
        val saved = Bag.call(server, "users/getcustomersaddress", """{"customer_id":9001}""")["resbody"].toString()
        assertTrue(saved, saved.contains("4 MG Road") && saved.contains("110001"))
    }
}
