package com.app.sugarcosmetics.cart

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity
import com.razorpay.Razorpay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuestCheckoutTest {

    @Test
    fun guestCheckout() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2)
        Razorpay.setTestPaymentMethods(Bag.METHODS)
        val app = RuntimeEnvironment.getApplication()
        val home = Bag.openBagTab()
        Bag.show(home, "PROCEED TO PAY ₹ 598.00")
        home.findViewById<View>(R.id.button_checkout).performClick()
        val location = AppRun.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(CurrentLocationActivity::class.java.name, location.component!!.className)

        val form = AppRun.open(Intent(app, GuestCheckoutActivity::class.java)
            .putExtra(Constants.Bundle.cart, location.getParcelableExtra<Cart>(Constants.Bundle.cart))
            .putExtra(Constants.Bundle.proceed_To_Payment, true))
        mapOf("First name" to "Asha", "Last name" to "Rao", "Phone number" to "9876543210", "Email id" to "asha@mail.example",
            "Flat / house number" to "Flat 4", "Address" to "Hill Road", "Pincode" to "400001")
            .forEach { (hint, text) -> (AppRun.find(form.window.decorView) { it is EditText && it.hint == hint } as EditText).setText(text) }
        AppRun.waitFor { form.findViewById<EditText>(R.id.edittext_city).text.takeIf { it.isNotEmpty() } }
        println("FORM " + AppRun.texts(form))
        form.findViewById<View>(R.id.save_guess_address_btn).performClick()
        val pay = AppRun.next()
        Bag.row(Bag.show(pay, "Cash on delivery")).performClick()
        Bag.show(pay, "PAY ₹ 598.00 BY CASH", part = true).performClick()
        val fragments = (pay as androidx.fragment.app.FragmentActivity).supportFragmentManager
        val sheet = AppRun.waitFor { fragments.findFragmentByTag(com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment::class.java.name)?.view }
        println("SHEET " + AppRun.texts(sheet))
        val otp = AppRun.waitFor { runCatching { server.shop().otpFor("9876543210") }.getOrNull() }
        sheet.findViewById<EditText>(R.id.edittext_otp).setText(otp)
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        val placed = AppRun.next()
        println("PLACED " + placed.javaClass + AppRun.texts(placed))
    }
}
