package com.app.sugarcosmetics.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The home screen's Bag tab shows the guest's bag; the picker changes a quantity, and taking a line
 * to zero offers to remove it or move it to the wishlist; a bag over 999 offers its free gifts.
 */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Test
    fun bagTabChangesQuantityRemovesAndMovesToWishlist() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 1, 1051L to 1, 1061L to 1) // lip balm 299, kajal 399, mascara 699
        val home = Bag.openBagTab()
        Bag.show(home, "Tinted Lip Balm")
        Bag.show(home, "3 items in your bag")
        Bag.show(home, "Mini Kajal (Gift)") // 1397 unlocks the free gifts

        row(home, "Tinted Lip Balm").findViewById<View>(R.id.increment).performClick()
        Bag.show(home, "₹ 1696.00")
        assertEquals(2, Bag.lines(server)[1041L])

        row(home, "Kohl Kajal").findViewById<View>(R.id.decrement).performClick()
        dialogButton("Remove").performClick()
        Bag.show(home, "₹ 1297.00")

        row(home, "Volume Mascara").findViewById<View>(R.id.decrement).performClick()
        dialogButton("Move to wishlist").performClick()
        Bag.show(home, "₹ 598.00")
        val wishlist = Bag.call(server, "wishlist/getWishlist", """{"device_id":"${Bag.DEVICE}"}""").toString()
        assertTrue(wishlist, wishlist.contains("Volume Mascara"))
        assertEquals(mapOf(1041L to 2), Bag.lines(server))
        assertTrue(!AppRun.texts(home).contains("Kohl Kajal") && !AppRun.texts(home).contains("Volume Mascara"))
    }

    private fun row(home: android.app.Activity, title: String): View {
        val list = home.findViewById<RecyclerView>(R.id.recycler_view_variants)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textview_product_title).text == title }
    }

    private fun dialogButton(text: String): View =
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> AppRun.find(d) { it is TextView && it.text == text } } }
}
