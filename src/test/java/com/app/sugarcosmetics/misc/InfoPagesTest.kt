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

/** J24: the account tab's "FAQs" row opens the app's web view screen, titled FAQs, on the shop's FAQ page. */
@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {

    @Test
    fun faqRowOpensTheFaqPage() = AppRun.withShop<Unit> { server ->
        val home = MiscRun.accountTab(server)
        MiscRun.tapRow(home, "FAQs")
        val page = AppRun.next()
        assertEquals("com.app.sugarcosmetics.SugarWebViewActivity", page.javaClass.name)
        assertEquals("FAQs", page.findViewById<Toolbar>(R.id.toolbar).title.toString())
        val web = page.findViewById<WebView>(R.id.webView)
        val loaded = AppRun.waitFor { shadowOf(web).lastLoadDataWithBaseURL }
        assertEquals("https://shop.example/pages/faqs", loaded.baseUrl)
    }
}
