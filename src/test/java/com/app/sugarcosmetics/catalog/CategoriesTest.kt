package com.app.sugarcosmetics.catalog

import com.app.sugarcosmetics.AppRun
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: the home screen's Categories tab lists the shop's categories; a category opens its collection of products. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Test
    fun categoriesTabOpensTheCategorysCollection(): Unit = AppRun.withShop {
        val home = CatalogRun.home()
        CatalogRun.tap(AppRun.waitForText(home, "Categories"))
        CatalogRun.tap(AppRun.waitForText(home, "Lips"))

        val collection = AppRun.next()
        assertEquals("CollectionActivityV2", collection.javaClass.simpleName)
        CatalogRun.scrollTo(collection, "Matte Lipstick")
        CatalogRun.scrollTo(collection, "Liquid Lipstick")
    }
}
