package com.app.sugarcosmetics.misc

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the misc tests share: the account tab of a signed-in customer, reached from the launcher. */
object MiscRun {
    const val PHONE = "9999900001"

    fun home(): Activity {
        val app = RuntimeEnvironment.getApplication() as SugarApplication
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        AppRun.open(launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name))
        return AppRun.next().also { AppRun.waitForText(it, "Top offers") }
    }

    /** Home, then the Account tab: the app asks for the phone and OTP; signed in, the tab shows its rows. */
    fun accountTab(server: ShopServer): Activity {
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        val start = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val otp = AppRun.open(start)
        (AppRun.find(otp.window.decorView) { it is EditText } as EditText).setText(PHONE)
        otp.findViewById<View>(R.id.button_send_me_otp).performClick()
        val code = AppRun.waitFor { server.shop().otpFor(PHONE) }
        val input = AppRun.waitFor { otp.findViewById<View>(R.id.button_validate_this)?.let { AppRun.find(otp.window.decorView) { it is EditText && it.isShown } as EditText? } }
        input.setText(code)
        otp.findViewById<View>(R.id.button_validate_this).performClick()
        AppRun.waitFor { otp.isFinishing.takeIf { it } }
        val result = shadowOf(otp).resultIntent
        shadowOf(home).receiveResult(start, shadowOf(otp).resultCode, result)
        // Signed in, the app shows the home tab again; the customer taps Account once more.
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        AppRun.waitForText(home, "Orders")
        return home
    }

    /** Scrolls the account tab to the row that shows [title], and taps it. */
    fun tapRow(home: Activity, title: String) {
        var row: View = AppRun.waitFor { AppRun.find(home.window.decorView) { it is TextView && it.text.toString() == title && it.isShown } }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        AppRun.waitForText(home, title)
        row.performClick()
    }

    /** The toolbar title of a web page screen, and the address of the page its web view loaded. */
    fun shownPage(page: Activity): Pair<String, String> {
        val loaded = AppRun.waitFor { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL }
        return page.findViewById<Toolbar>(R.id.toolbar).title.toString() to loaded.baseUrl
    }
}
