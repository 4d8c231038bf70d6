package com.app.sugarcosmetics.catalog

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.login2.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J4: a collection link from home opens the listing; sorting by price from low to high puts the cheapest product first. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest {

    @Test
    fun collectionSortedByPriceLowToHigh(): Unit = AppRun.withShop {
        val home = CatalogRun.home()
        Navigator.openDeepLink(home as AppCompatActivity, "https://in.shop.example/collections/lips",
            Bundle().apply { putString(Constants.source_Screen_Name, "home screen") })
        val listing = AppRun.next()
        assertEquals("CollectionActivityV2", listing.javaClass.simpleName)
        CatalogRun.scrollTo(listing, "Matte Lipstick")

        CatalogRun.tap(CatalogRun.scrollTo(listing, "Sort"))
        val sheet = AppRun.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView }
        CatalogRun.tap(CatalogRun.scrollTo(sheet, "Price: Low to High"))

        val list = listing.findViewById<RecyclerView>(R.id.recycler_view_collections)
        AppRun.waitFor { firstTitle(list)?.takeIf { it == "Tinted Lip Balm" } }
        Unit
    }

    /** The first product title the listing shows. */
    private fun firstTitle(list: RecyclerView): String? {
        val first = list.findViewHolderForAdapterPosition(0)?.itemView ?: return null
        return AppRun.texts(first).firstOrNull { t -> t in listOf("Matte Lipstick", "Liquid Lipstick", "Lip Crayon", "Tinted Lip Balm", "Pick Any Two Lip Kit") }
    }
}
