package com.app.sugarcosmetics.catalog

import android.net.ConnectivityManager
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cart.Bag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen's Categories tab lists the shop's categories; a category opens its collection of products, whose card adds one to the bag. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Test
    fun categoriesTabOpensTheCategorysCollection(): Unit = AppRun.withShop {
        val collection = CatalogRun.openCategory("Face")
        assertEquals("CollectionActivityV2", collection.javaClass.simpleName)
        CatalogRun.scrollTo(collection, "Foundation Stick")
        // a single-shade product's card adds it to the bag from the listing
        CatalogRun.tap(Bag.row(CatalogRun.scrollTo(collection, "Setting Powder")).findViewById(R.id.button))
        CatalogRun.bagCount(collection, "1")
    }

    /** Opened offline, the tab shows the app's no-internet page instead of the list; back online, its Retry loads the categories. */
    @Test
    fun offlineCategoriesTabLoadsOnRetry(): Unit = AppRun.withShop {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val home = AppRun.launch()
        CatalogRun.tap(AppRun.waitForText(home, "Categories"))
        val retry = AppRun.waitForText(home, "Retry")
        assertFalse("Lips" in AppRun.texts(home))

        shadowOf(connectivity).setActiveNetworkInfo(network)
        CatalogRun.tap(retry)
        AppRun.waitForText(home, "Lips")
    }
}
