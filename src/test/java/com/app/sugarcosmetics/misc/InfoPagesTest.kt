package com.app.sugarcosmetics.misc

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.SugarWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account tab's "FAQs" row opens the app's web view screen, titled FAQs, on the shop's FAQ page. */
@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {

    @Test
    fun faqRowOpensTheFaqPage() = AppRun.withShop<Unit> { server ->
        val home = MiscRun.accountTab(server)
        MiscRun.tapRow(home, "FAQs")
        val page = AppRun.next()
        assertEquals(SugarWebViewActivity::class.java, page.javaClass)
        assertEquals("FAQs" to "https://shop.example/pages/faqs", MiscRun.shownPage(page))
    }
}
