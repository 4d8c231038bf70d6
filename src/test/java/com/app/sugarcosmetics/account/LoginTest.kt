package com.app.sugarcosmetics.account

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login.ForgetPasswordActivity
import com.app.sugarcosmetics.login.LoginActivity
import com.app.sugarcosmetics.login.RegistrationActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A guest opens the account tab, the app asks for the phone, the OTP the server sent signs the customer in.
 * A wrong code gets the server's error and the customer stays a guest (a check that can't reach the shop says
 * so). A new phone signs up with the fields filled
 * by their labels. The older email screens, each opened by its own intent, validate their forms and send their requests.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun accountTabSignsInByPhoneOtp() = AppRun.withShop { server ->
        val (home, otp) = otpFromAccountTab()
        Account.signIn(home, otp, server)

        accountTab(home)
        assertTrue(Account.see(home, "Demo\tUser").isShown)
    }

    @Test
    fun wrongOtpShowsTheErrorAndKeepsTheGuestSignedOut() = AppRun.withShop { server ->
        val (home, otp) = otpFromAccountTab()
        Account.enterCode(otp, server) { code -> code.dropLast(1) + (code.last() - '0' + 1) % 10 }

        AppRun.waitFor { Account.toast()?.takeIf { it == "Incorrect OTP" } }
        assertFalse(otp.isFinishing)
        accountTab(home)
        assertEquals(OTPActivity::class.java, AppRun.next().javaClass) // still a guest: the tab asks for the phone again

        // The shop can't be reached: the check fails with a message, not a crash, and the OTP screen stays.
        server.stop()
        otp.findViewById<android.view.View>(R.id.button_validate_this).performClick()
        AppRun.waitFor { Account.toast()?.takeIf { it == "Something went wrong. Please try again." } }
        assertFalse(otp.isFinishing)
    }

    @Test
    fun newPhoneSignsUpByTheFieldsLabels() = AppRun.withShop { server ->
        val (home, otp) = otpFromAccountTab()
        Account.enterCode(otp, server, "9812345670") { it }
        AppRun.waitFor { field(otp, "First name") }.editText!!.setText("Asha")
        field(otp, "Last name")!!.editText!!.setText("Rao")
        field(otp, "Email")!!.editText!!.setText("asha@shop.example")
        Account.tap(otp, "Sign me up")

        AppRun.waitFor { otp.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(otp.intent, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        accountTab(home)
        assertTrue(Account.see(home, "Asha\tRao").isShown)
    }

    @Test
    fun emailScreensValidateTheirFormsAndSendTheirRequests(): Unit = AppRun.withShop { _ ->
        val app = RuntimeEnvironment.getApplication()
        val login = AppRun.open(Intent(app, LoginActivity::class.java))
        Account.tap(login, "Forgot password?")
        assertEquals("Please enter your email", field(login, "Email")!!.error.toString())
        field(login, "Email")!!.editText!!.setText("demo@shop.example")
        Account.tap(login, "Forgot password?")
        snackbar(login, "A link to reset your password was sent to demo@shop.example")

        val signUp = AppRun.open(Intent(app, RegistrationActivity::class.java))
        Account.tap(signUp, "Create account")
        assertEquals("Please enter your first name", field(signUp, "First name")!!.error.toString())

        val forgot = AppRun.open(Intent(app, ForgetPasswordActivity::class.java))
        field(forgot, "Email")!!.editText!!.setText("demo@shop.example")
        Account.tap(forgot, "Submit")
        snackbar(forgot, "A link to reset your password was sent to demo@shop.example")
    }

    /** The field that [activity] shows under [label]. */
    private fun field(activity: Activity, label: String) =
        AppRun.find(activity.window.decorView) { it is TextInputLayout && it.hint.toString() == label && it.isShown } as TextInputLayout?

    private fun snackbar(activity: Activity, text: String) =
        AppRun.waitFor { AppRun.find(activity.window.decorView) { it is TextView && it.text.toString() == text } }

    /** The home screen from the launcher, and the OTP screen that its account tab opens for a guest. */
    private fun otpFromAccountTab(): Pair<Activity, Activity> {
        val home = Account.home()
        accountTab(home)
        return home to AppRun.next().also { assertEquals(OTPActivity::class.java, it.javaClass) }
    }

    private fun accountTab(home: Activity) {
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
    }
}
