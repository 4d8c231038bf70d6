/*
 * Launches the app, scrolls the feed to the carousel holding Matte Lipstick, moves it one card on
 * to Kohl Kajal, taps that card's add button and checks the toolbar badge. The fixed screen
 * qualifier keeps the layout the same from run to run.
 */
package com.app.sugarcosmetics.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home feed: its sections come from the server, and a product card's button puts the product in the bag. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeedTest {

    @Test
    fun aBestsellerGoesFromTheFeedToTheBag() = AppRun.withShop {
        val home = AppRun.launch()
        val feed = home.findViewById<RecyclerView>(R.id.recycler_view_home_sections)
        AppRun.waitFor { feed.adapter?.itemCount?.takeIf { it > 3 } }
        feed.scrollToPosition(2)
        var carousel: View = AppRun.waitForText(home, "Matte Lipstick")
        // Climbs from the title to its nearest RecyclerView ancestor, the carousel inside the
        // feed, which is what scrolls to the next card.
        while (carousel !is RecyclerView) carousel = carousel.parent as View
        carousel.scrollToPosition(1)
        val title = AppRun.waitForText(home, "Kohl Kajal")
        val card = title.parent as View
        card.findViewById<View>(R.id.button_add_to_cart_with_plus_button).performClick()

        val badge = home.findViewById<TextView>(R.id.textview_badge_count)
        AppRun.waitFor { badge.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("1", badge.text.toString())
    }
}
