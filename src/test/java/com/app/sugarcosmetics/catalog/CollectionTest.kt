package com.app.sugarcosmetics.catalog

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A category's collection listing sorted by price from low to high starts with its cheapest product; the Matte finish filter keeps the matte ones, also after another finish is ticked and unticked. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest {

    @Test
    fun collectionSortedByPriceThenFilteredByFinish(): Unit = AppRun.withShop {
        val listing = CatalogRun.openCategory("Lips")
        val list = listing.findViewById<RecyclerView>(R.id.recycler_view_collections)
        AppRun.waitFor { firstCard(list)?.takeIf { it == "Matte Lipstick" } }

        CatalogRun.tap(CatalogRun.scrollTo(listing, "Sort"))
        val sheet = AppRun.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView }
        CatalogRun.tap(CatalogRun.scrollTo(sheet, "Price: Low to High"))
        // the listing keeps the card in view that was there; the user scrolls back to its top
        AppRun.waitFor { list.scrollToPosition(0); firstCard(list)?.takeIf { it == "Tinted Lip Balm" } }

        CatalogRun.tap(CatalogRun.scrollTo(listing, "Filter"))
        val filters = AppRun.next()
        CatalogRun.tap(CatalogRun.scrollTo(filters, "Finish"))
        touch((CatalogRun.scrollTo(filters, "Matte").parent as View).findViewById<CheckBox>(R.id.checkbox_filter))
        // a second finish ticked and unticked again leaves Matte applied
        repeat(2) { touch((CatalogRun.scrollTo(filters, "Satin").parent as View).findViewById<CheckBox>(R.id.checkbox_filter)) }
        CatalogRun.tap(CatalogRun.scrollTo(filters, "Done"))
        shadowOf(listing).receiveResult(filters.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        AppRun.waitFor { list.scrollToPosition(0); firstCard(list)?.takeIf { it == "Lip Crayon" } }
        AppRun.waitFor { (list.adapter!!.itemCount == 2).takeIf { it } }
        Unit
    }

    /** The product name on the listing's first card, when it is on screen. */
    private fun firstCard(list: RecyclerView): String? =
        list.findViewHolderForAdapterPosition(0)?.itemView?.let { AppRun.texts(it).firstOrNull() }

    /** A finger's press and lift on [view] (a checkbox tells a touch from a change made in code). */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0))
        AppRun.waitFor { true }
    }
}
