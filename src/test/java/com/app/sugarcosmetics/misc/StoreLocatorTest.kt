package com.app.sugarcosmetics.misc

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J23: the account tab's "Store Locator" row opens the store locator screen on the shop's stores page. */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorTest {

    @Test
    fun storeLocatorRowOpensTheStoresPage() = AppRun.withShop<Unit> { server ->
        val home = MiscRun.accountTab(server)
        MiscRun.tapRow(home, "Store Locator")
        val page = AppRun.next()
        assertEquals("com.app.sugarcosmetics.StoreLocatorActivity", page.javaClass.name)
        assertEquals("Store Locator", page.findViewById<Toolbar>(R.id.toolbar).title.toString())
        val loaded = AppRun.waitFor { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL }
        assertEquals("https://shop.example/stores", loaded.baseUrl)
    }
}
