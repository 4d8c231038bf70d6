package com.app.sugarcosmetics.catalog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.login2.Navigator
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: a single-variant product's page adds it to the bag; an out-of-stock product's page offers notify me instead. */
@RunWith(RobolectricTestRunner::class)
class AddToCartTest {

    private fun openProduct(home: AppCompatActivity, handle: String) =
        Navigator.openProductByShareUrl(home, handle, Bundle().apply { putString(Constants.source_Screen_Name, "home screen") })
            .let { AppRun.next() }

    /** Taps the page's Add to bag; the bag count on its toolbar, from the server's bag after the add, comes to [count]. */
    private fun addToBag(page: Activity, count: String) {
        CatalogRun.tap(CatalogRun.scrollTo(page, "Add to bag"))
        val bag = page.findViewById<TextView>(R.id.bagQuantity)
        AppRun.waitFor { bag.text.toString().takeIf { bag.isShown && it == count } }
    }

    @Test
    fun addToBagPutsTheProductInTheBag(): Unit = AppRun.withShop {
        val page = openProduct(CatalogRun.home() as AppCompatActivity, "lip-balm")
        CatalogRun.scrollTo(page, "Tinted Lip Balm")
        addToBag(page, "1")
    }

    @Test
    fun outOfStockProductOffersNotifyMe(): Unit = AppRun.withShop {
        val page = openProduct(CatalogRun.home() as AppCompatActivity, "lip-crayon")
        CatalogRun.scrollTo(page, "Lip Crayon")
        CatalogRun.scrollTo(page, "Notify me")
        assertFalse(page.findViewById<View>(R.id.button_add_to_cart).isShown)
    }
}
