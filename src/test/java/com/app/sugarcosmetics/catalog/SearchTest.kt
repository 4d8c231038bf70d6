package com.app.sugarcosmetics.catalog

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J5: the home toolbar's search opens the search screen; "lipstick" brings the search service's matching products. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun toolbarSearchForLipstickShowsMatteLipstick(): Unit = AppRun.withShop {
        val home = CatalogRun.home()
        shadowOf(home).clickMenuItem(R.id.navigation_search)
        val search = AppRun.next()
        assertEquals("UpdateSearchScreenActivity", search.javaClass.simpleName)

        val field = search.findViewById<EditText>(R.id.editext_search)
        field.setText("lipstick")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        CatalogRun.scrollTo(search, "Matte Lipstick")
    }
}
