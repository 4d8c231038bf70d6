package com.app.sugarcosmetics.catalog

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cart.Bag
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.login2.Navigator
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A single-variant product's page adds it to the bag; an out-of-stock product's page offers notify me instead, which the shop records; a gift card goes to the bag with its recipient. */
@RunWith(RobolectricTestRunner::class)
class AddToCartTest {

    private fun openProduct(home: AppCompatActivity, handle: String) =
        Navigator.openProductByShareUrl(home, handle, Bundle().apply { putString(Constants.source_Screen_Name, "home screen") })
            .let { AppRun.next() }

    /** Taps the page's Add to bag; the bag count on its toolbar, from the server's bag after the add, comes to [count]. */
    private fun addToBag(page: Activity, count: String) {
        CatalogRun.tap(CatalogRun.scrollTo(page, "Add to bag"))
        CatalogRun.bagCount(page, count)
    }

    @Test
    fun addToBagPutsTheProductInTheBag(): Unit = AppRun.withShop {
        val page = openProduct(CatalogRun.home() as AppCompatActivity, "lip-balm")
        CatalogRun.scrollTo(page, "Tinted Lip Balm")
        assertFalse(page.findViewById<View>(R.id.constraintlayout_recipient).isShown)
        addToBag(page, "1")
    }

    @Test
    fun outOfStockProductOffersNotifyMe(): Unit = AppRun.withShop { server ->
        val home = CatalogRun.home()
        Bag.signIn(server)
        val page = openProduct(home as AppCompatActivity, "lip-crayon")
        CatalogRun.scrollTo(page, "Lip Crayon")
        CatalogRun.tap(CatalogRun.scrollTo(page, "Notify me"))
        assertFalse(page.findViewById<View>(R.id.button_add_to_cart).isShown)
        // the shop records the request and answers with where it will write
        Bag.show(page, "We will let you know at demo@shop.example when Lip Crayon is back in stock")
    }

    /** The E-Gift Card's page alone asks for a recipient, who goes with the card to the bag. */
    @Test
    fun giftCardTakesItsRecipientToTheBag(): Unit = AppRun.withShop { server ->
        Bag.fill(server)
        val page = openProduct(CatalogRun.home() as AppCompatActivity, "e-gift-card")
        CatalogRun.scrollTo(page, "E-Gift Card")
        assertTrue(page.findViewById<View>(R.id.constraintlayout_recipient).isShown)
        page.findViewById<TextInputLayout>(R.id.text_input_name).editText!!.setText("Asha Rao")
        page.findViewById<TextInputLayout>(R.id.text_input_email).editText!!.setText("asha@example.com")
        addToBag(page, "1")
        val line = Bag.call(server, "cart/getCartV2", """{"device_id":"${Bag.DEVICE}"}""").getAsJsonObject("resbody")
            .getAsJsonArray("products")[0].asJsonObject.getAsJsonObject("product_options_giftcard")
        assertEquals("Asha Rao" to "asha@example.com", line["name"].asString to line["email"].asString)
    }
}
