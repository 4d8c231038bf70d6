package com.app.sugarcosmetics.catalog

import android.app.Activity
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.cart.Bag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A product tapped on the home feed opens its page with name, price, shade, recommendations, recently viewed and a delivery date by pincode; a pincode the shop does not serve gets its refusal, one short of 6 digits the page's own. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {

    /** The product page a tap on the home feed's Matte Lipstick opens, once it shows the product. */
    private fun matteLipstickPage(): Activity {
        CatalogRun.tap(CatalogRun.scrollHomeTo(CatalogRun.home(), "Matte Lipstick"))
        return AppRun.next().also { CatalogRun.scrollTo(it, "Matte Lipstick") }
    }

    /** Types [pincode] in the page's delivery check and taps Submit. */
    private fun checkPincode(page: Activity, pincode: String) {
        page.findViewById<EditText>(R.id.editext_pincode).setText(pincode)
        CatalogRun.tap(CatalogRun.scrollTo(page, "Submit"))
    }

    /** The delivery message the page shows under the pincode, once it shows one. */
    private fun deliveryMessage(page: Activity): String {
        val message = page.findViewById<WebView>(R.id.textview_pincode_message)
        return AppRun.waitFor { shadowOf(message).lastLoadDataWithBaseURL?.data?.takeIf { message.isShown } }
    }

    @Test
    fun productPageShowsNamePriceShadesAndDeliveryDate(): Unit = AppRun.withShop { server ->
        Bag.fill(server)    // the device's id, under which the shop keeps what it viewed
        val page = matteLipstickPage()
        assertEquals("ProductScreenActivity", page.javaClass.simpleName)
        CatalogRun.scrollTo(page, "Rs. 799.0")      // the price of the shade it opens on
        CatalogRun.scrollTo(page, "01 Ruby")        // the first shade in stock
        CatalogRun.scrollTo(page, "View all\n3\nshades")

        checkPincode(page, "400001")
        val shown = deliveryMessage(page)
        assertTrue(shown, Regex("Delivery by <b>\\d+ \\w+, \\d{4}</b> to Mumbai").containsMatchIn(shown))

        // a recommended lipstick opens its page, which lists the one seen before as recently viewed, with no error toast
        CatalogRun.tap(CatalogRun.scrollTo(page, "Liquid Lipstick"))
        val next = AppRun.next()
        AppRun.waitFor { next.findViewById<RecyclerView>(R.id.recyclerview_recently_viewed_products).adapter?.itemCount?.takeIf { it > 0 } }
        assertNotEquals("Something went wrong. Please try again.", Account.toast())
    }

    @Test
    fun pincodeTheShopDoesNotServeShowsNotDeliverable(): Unit = AppRun.withShop {
        val page = matteLipstickPage()
        // 999999 is a well-formed pincode outside the shop's delivery list: the server's refusal shows, no delivery date
        checkPincode(page, "999999")
        AppRun.waitFor { Account.toast().takeIf { it == "Delivery is not available at this pincode" } }
        assertFalse(page.findViewById<WebView>(R.id.textview_pincode_message).isShown)
    }

    @Test
    fun pincodeShortOfSixDigitsAsksForAValidOne(): Unit = AppRun.withShop {
        val page = matteLipstickPage()
        checkPincode(page, "40001")
        assertEquals("Please enter a valid 6 digit pincode", deliveryMessage(page))
    }
}
