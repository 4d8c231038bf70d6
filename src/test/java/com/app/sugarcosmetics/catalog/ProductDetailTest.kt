package com.app.sugarcosmetics.catalog

import android.webkit.WebView
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J6: a product tapped on the home feed opens its page with name, price, shade and a delivery date by pincode. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {

    @Test
    fun productPageShowsNamePriceShadesAndDeliveryDate(): Unit = AppRun.withShop {
        val home = CatalogRun.home()
        CatalogRun.tap(CatalogRun.scrollHomeTo(home, "Matte Lipstick"))
        val page = AppRun.next()
        assertEquals("ProductScreenActivity", page.javaClass.simpleName)

        CatalogRun.scrollTo(page, "Matte Lipstick")
        CatalogRun.scrollTo(page, "Rs. 799.0")      // the price of the shade it opens on
        CatalogRun.scrollTo(page, "01 Ruby")        // the first shade in stock
        CatalogRun.scrollTo(page, "View all\n3\nshades")

        page.findViewById<EditText>(R.id.editext_pincode).setText("400001")
        CatalogRun.tap(CatalogRun.scrollTo(page, "Submit"))
        val message = page.findViewById<WebView>(R.id.textview_pincode_message)
        val shown = AppRun.waitFor { shadowOf(message).lastLoadDataWithBaseURL?.data?.takeIf { message.isShown } }
        assertTrue(shown, Regex("Delivery by <b>\\d+ \\w+, \\d{4}</b> to Mumbai").containsMatchIn(shown))
    }
}
