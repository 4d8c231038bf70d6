package com.app.sugarcosmetics.misc

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the misc tests share: the account tab of a signed-in customer, reached from the launcher. */
object MiscRun {
    fun home(): Activity = Account.home()

    /** Home, then the Account tab: the app asks for the phone and OTP; signed in, the tab shows its rows. */
    fun accountTab(server: ShopServer): Activity {
        val home = home()
        Account.signedIn(home, server)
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

    /**
     * The toolbar title of a web page screen, and the address of the page it fetches. The shop's site can't be
     * reached here, so the screen says it can't load the page and its web view loads nothing.
     */
    fun shownPage(page: Activity): Pair<String, String> {
        AppRun.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Unable to load page" } }
        assertNull(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL)
        return page.findViewById<Toolbar>(R.id.toolbar).title.toString() to page.intent.getParcelableExtra<Menu>(Constants.Intent.menu)!!.url!!
    }
}
