package com.app.sugarcosmetics.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A guest checks out the Bag tab: checkout opens the location screen as a guest, the guest types the
 * address in the guest form and saves it, pays cash on delivery confirmed by the OTP sent to the phone,
 * and the order-placed screen shows the order.
 */
@RunWith(RobolectricTestRunner::class)
class GuestCheckoutTest {

    @Test
    fun guestTypesTheAddressAndPlacesACashOnDeliveryOrder() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2)
        val app = RuntimeEnvironment.getApplication()
        val home = Bag.openBagTab()
        Bag.show(home, "PROCEED TO PAY ₹ 598.00")
        home.findViewById<View>(R.id.button_checkout).performClick()
        val location = AppRun.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(CurrentLocationActivity::class.java.name, location.component!!.className)
        assertTrue(location.getBooleanExtra("GUEST_AVAILABLE", false))

        // The location screen's map needs Google Play services, which this device lacks: the guest form
        // opens as the location screen opens it for an address typed by hand (navigateToNextScreen).
        val form = AppRun.open(Intent(app, GuestCheckoutActivity::class.java).putExtra(Constants.Bundle.proceed_To_Payment, true)
            .putExtra(Constants.Bundle.cart, location.getParcelableExtra<Cart>(Constants.Bundle.cart)))
        mapOf("First name" to "Asha", "Last name" to "Rao", "Phone number" to "9876543210", "Email id" to "asha@mail.example",
            "Flat / house number" to "Flat 4", "Address" to "Hill Road", "Pincode" to "400001")
            .forEach { (hint, text) -> field(form, hint).setText(text) }
        AppRun.waitFor { field(form, "City").text.toString().takeIf { it == "Mumbai" } } // the pincode's city
        form.findViewById<View>(R.id.save_guess_address_btn).performClick()

        val pay = AppRun.next() as FragmentActivity
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick()
        Bag.show(pay, "PAY ₹ 598.00 BY CASH").performClick()
        val sheet = AppRun.waitFor { pay.supportFragmentManager.findFragmentByTag(OtpBottomSheetDialogFragment::class.java.name)?.view }
        sheet.findViewById<EditText>(R.id.edittext_otp).setText(AppRun.waitFor { server.shop().otpFor("9876543210") })
        sheet.findViewById<View>(R.id.btn_submit).performClick()

        val placed = AppRun.next()
        assertEquals(OrderPlacedActivity::class.java, placed.javaClass)
        Bag.show(placed, "Payment Method : Cash On Delivery")
        Bag.show(placed, "Flat 4 Hill Road", part = true)
        assertTrue(Bag.lines(server).isEmpty())
    }

    private fun field(form: Activity, hint: String) = AppRun.find(form.window.decorView) { it is EditText && it.hint == hint } as EditText
}
