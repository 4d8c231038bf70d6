package com.app.sugarcosmetics.misc

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.StoreLocatorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account tab's "Store Locator" row opens the store locator screen on the shop's stores page. */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorTest {

    @Test
    fun storeLocatorRowOpensTheStoresPage() = AppRun.withShop<Unit> { server ->
        MiscRun.tapRow(MiscRun.accountTab(server), "Store Locator")
        val page = AppRun.next()
        assertEquals(StoreLocatorActivity::class.java, page.javaClass)
        assertEquals("Store Locator" to "https://shop.example/stores", MiscRun.shownPage(page))
    }
}
