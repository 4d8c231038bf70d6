package com.app.sugarcosmetics.cart

import android.view.View
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.razorpay.Razorpay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * J11: a guest checks out from the Bag tab: the location screen leads to the guest address form, the
 * payment screen offers cash on delivery, and the guest confirms it with the OTP the shop sends.
 */
@RunWith(RobolectricTestRunner::class)
class GuestCheckoutTest {

    @Test
    fun guestConfirmsCashOnDeliveryWithTheOtp() = AppRun.withShop { server ->
        Bag.fill(server, 1051L to 2) // 2 x 399
        Razorpay.setTestPaymentMethods(Bag.METHODS)
        val home = Bag.openBagTab()
        Bag.show(home, "PROCEED TO PAY ₹ 798.00")
        home.findViewById<View>(R.id.button_checkout).performClick()

        var screen = AppRun.next() // the location screen; without location permission it goes on to the form
        while (screen.findViewById<View>(R.id.save_guess_address_btn) == null) screen = AppRun.next()
        mapOf(R.id.edittext_first_name to "Guest Buyer", R.id.edittext_phone_number to "9876543210",
            R.id.edittext_email_id to "guest@shop.example", R.id.edittext_address1 to "12 Park Street",
            R.id.edittext_address2 to "Near the museum", R.id.edittext_pincode to "700001",
            R.id.edittext_city to "Kolkata", R.id.edittext_state to "West Bengal")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.save_guess_address_btn).performClick()

        val pay = AppRun.next()
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick()
        Bag.show(pay, "PAY ₹ 798.00 BY CASH").performClick()
        val sheet = AppRun.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<EditText>(R.id.edittext_otp) }
        sheet.setText(AppRun.waitFor { server.shop().otpFor("9876543210") })
        (sheet.rootView.findViewById<View>(R.id.btn_submit)).performClick()

        val placed = AppRun.next()
        assertEquals(OrderPlacedActivity::class.java, placed.javaClass)
        assertTrue(Bag.lines(server).isEmpty())
    }
}
