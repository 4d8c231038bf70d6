package com.app.sugarcosmetics.catalog

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J4: a category's collection listing, sorted by price from low to high, starts with its cheapest product. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest {

    @Test
    fun collectionSortedByPriceLowToHigh(): Unit = AppRun.withShop {
        val home = CatalogRun.home()
        CatalogRun.tap(AppRun.waitForText(home, "Categories"))
        CatalogRun.tap(AppRun.waitForText(home, "Lips"))
        val listing = AppRun.next()
        val list = listing.findViewById<RecyclerView>(R.id.recycler_view_collections)
        AppRun.waitFor { firstCard(list)?.takeIf { it == "Matte Lipstick" } }

        CatalogRun.tap(CatalogRun.scrollTo(listing, "Sort"))
        val sheet = AppRun.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView }
        CatalogRun.tap(CatalogRun.scrollTo(sheet, "Price: Low to High"))
        // the listing keeps the card in view that was there; the user scrolls back to its top
        AppRun.waitFor { list.scrollToPosition(0); firstCard(list)?.takeIf { it == "Tinted Lip Balm" } }
        Unit
    }

    /** The product name on the listing's first card, when it is on screen. */
    private fun firstCard(list: RecyclerView): String? =
        list.findViewHolderForAdapterPosition(0)?.itemView?.let { AppRun.texts(it).firstOrNull() }
}
