package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.stubserver.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J16: the OTP login screen, opened as the app opens it, signs in the seed customer by phone and OTP. */
@RunWith(RobolectricTestRunner::class)
class OtpLoginTest {

    @Test
    fun phoneAndOtpSignIn() {
        val server = ShopServer.start(0)
        System.setProperty("sugar.api.scheme", "http://")
        System.setProperty("sugar.api.host", "localhost:" + server.port())
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            Navigator.openOtpActivity(host, null)
            val screen = Robolectric.buildActivity(OTPActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            input(screen.window.decorView)!!.setText("9999900001")
            screen.findViewById<View>(R.id.button_send_me_otp).performClick()
            val otp = waitFor { server.shop().otpFor("9999900001") }
            waitFor { screen.findViewById<View>(R.id.button_validate_this) }
            input(screen.findViewById(R.id.frame_container))!!.setText(otp)
            screen.findViewById<View>(R.id.button_validate_this).performClick()
            waitFor { SessionPrefs.getUserObject(screen) }

            assertEquals("Demo", SessionPrefs.getUserObject(screen)!!.firstName)
            assertEquals("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity",
                shadowOf(screen).nextStartedActivity.component!!.className)
        } finally {
            System.clearProperty("sugar.api.scheme")
            System.clearProperty("sugar.api.host")
            server.stop()
        }
    }

    private fun input(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { input(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the app did not get there in 30 s")
    }
}
