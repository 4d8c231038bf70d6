package com.app.sugarcosmetics.catalog

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.cart.Bag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home toolbar's search opens the search screen; "lipstick" brings the search service's matching products; a query nothing matches shows the empty state. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /** Opens the search screen from the home toolbar and submits [query] from the keyboard. */
    private fun search(query: String): Activity {
        shadowOf(CatalogRun.home()).clickMenuItem(R.id.navigation_search)
        val search = AppRun.next()
        assertEquals("UpdateSearchScreenActivity", search.javaClass.simpleName)
        val field = search.findViewById<EditText>(R.id.editext_search)
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return search
    }

    @Test
    fun toolbarSearchForLipstickShowsMatteLipstick(): Unit = AppRun.withShop {
        val search = search("lipstick")
        CatalogRun.scrollTo(search, "Matte Lipstick")
        // the out-of-stock Lip Crayon's card offers Notify me, which asks a guest to log in; the guest cancels
        CatalogRun.tap(Bag.row(CatalogRun.scrollTo(search, "Lip Crayon")).findViewById(R.id.button))
        CatalogRun.tap(CatalogRun.scrollTo(Account.dialog(search, "Please log in to get notified"), "Cancel"))
    }

    @Test
    fun searchThatMatchesNothingShowsTheEmptyState(): Unit = AppRun.withShop {
        val search = search("sunscreen")
        // once the answer is in (the progress bar goes), the empty state takes the results' place and the sort/filter bar goes
        AppRun.waitFor { search.findViewById<View>(R.id.progressBar).takeIf { !it.isShown } }
        assertTrue(search.findViewById<View>(R.id.layout_empty_state).isShown)
        assertFalse(search.findViewById<View>(R.id.layout_filter).isShown)
        assertEquals(0, search.findViewById<RecyclerView>(R.id.recycler_view_search).adapter!!.itemCount)
    }
}
