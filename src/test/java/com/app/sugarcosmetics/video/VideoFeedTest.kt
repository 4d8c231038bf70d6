/*
 * Drives the home screen against two servers: the shop from AppRun.withShop and a FwStubServer
 * whose URLs reach the app through system properties. The test scrolls the home list to the
 * section of layout type 11 and waits for its VideoFeedView to show cards. It taps the first card,
 * checks that PlaybackActivity's VideoView got the stub's first video URL, then opens the product
 * sheet through the product card and taps add to cart. The bag badge on the home screen reading 1
 * shows the add reached the shop. The properties are cleared and the video server stopped in
 * finally.
 */
package com.app.sugarcosmetics.video

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.homescreen.view.adapter.SectionAdapter
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.views.VideoFeedView
import com.velsalin.fireworklibrary.views.VideoView
import com.velsalin.stubserver.FwStubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The home feed's video section shows the video stand-in's videos, a tap plays one in
 * PlaybackActivity (its player prepared with the video's URL; decoding is the device's part), and the product
 * sheet's add-to-cart puts the product into the bag on the shop stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoFeedTest {

    @Test
    fun homeVideoSectionPlaysAndAddsToTheBag() = AppRun.withShop {
        val fw = FwStubServer.start(0)
        // Three keys share the stub's HTTP base URL and the socket key gets its own; the same
        // map's keys are what finally clears.
        val hosts = listOf("fw.api.url", "fw.pixel.url", "fw.chat.url").associateWith { fw.baseUrl() } + ("fw.socket.url" to fw.socketUrl())
        hosts.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            val app = RuntimeEnvironment.getApplication() as SugarApplication
            // Robolectric installs no manifest provider: start androidx.startup (ProcessLifecycleOwner) as the system does
            Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
            val home = AppRun.launch()
            AppRun.waitForText(home, "Top offers")
            val list = home.findViewById<RecyclerView>(R.id.recycler_view_home_sections)
            // Scrolls to the first section whose layoutType is 11, the video section the lines
            // below look for.
            list.scrollToPosition((list.adapter as SectionAdapter).currentList!!.indexOfFirst { it?.layoutType == 11 })
            // Waits until the feed's inner RecyclerView has a first child that is at least partly
            // on screen (getGlobalVisibleRect true), so the tap below lands on a laid-out card.
            val feed = AppRun.waitFor { (AppRun.find(list) { it is VideoFeedView } as VideoFeedView?)?.recyclerView?.takeIf { it.childCount > 0 && it.getChildAt(0).getGlobalVisibleRect(Rect()) } }
            println("[video] home video section shows ${feed.adapter?.itemCount} videos from the video stand-in: ${AppRun.texts(feed)}")
            // The feed must hold exactly three videos.
            assertEquals(3, feed.adapter?.itemCount)
            // the feed's text style gives lines 2 and no maxLines, so titles hold to 2 lines
            assertEquals(2, (AppRun.find(feed.getChildAt(0)) { it is TextView && it.minLines == 2 } as TextView).maxLines)

            (AppRun.find(feed.getChildAt(0)) { it.hasOnClickListeners() } ?: feed.getChildAt(0)).performClick()
            // The player's URL is set some time after the screen opens, so the test waits for a
            // VideoView whose getVideoUrl is not null.
            val playback = AppRun.next()
            val player = AppRun.waitFor { AppRun.find(playback.window.decorView) { it is VideoView && it.getVideoUrl() != null } as VideoView? }
            println("[video] tap opened ${playback.javaClass.simpleName}: ${AppRun.texts(playback)}, player prepared with ${player.getVideoUrl()}")
            assertEquals(PlaybackActivity::class.java, playback.javaClass)
            assertEquals(fw.baseUrl().trimEnd('/') + "/media/video/0.mp4", player.getVideoUrl())

            // Only a product card that is on screen counts, so the click goes to the visible one.
            val card = AppRun.waitFor { AppRun.find(playback.window.decorView) { it.id == R.id.product_image_container_view && it.getGlobalVisibleRect(Rect()) } }
            card.performClick()
            val sheet = AppRun.waitFor {
                // The sheet may sit in a child fragment manager, so fragments() walks the whole
                // tree; the wait ends only once the sheet's add_to_cart button is shown.
                fragments((playback as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == "ProductListFragment" }
                    ?.dialog?.window?.decorView?.takeIf { AppRun.find(it) { v -> v.id == R.id.add_to_cart && v.isShown } != null }
            }
            println("[video] product sheet: ${AppRun.texts(sheet)}")
            AppRun.find(sheet) { it.id == R.id.add_to_cart }!!.performClick()

            // The badge is on the home activity, still under the playback screen; it must become
            // visible and read 1, one item in the bag.
            val badge = AppRun.waitFor { home.findViewById<TextView>(R.id.textview_badge_count)?.takeIf { it.visibility == View.VISIBLE && it.text == "1" } }
            println("[video] after add to cart the home screen's bag badge shows ${badge.text}")
        } finally {
            // Runs even when an assertion fails, so later tests don't inherit the stub's hosts.
            hosts.keys.forEach { System.clearProperty(it) }
            fw.stop()
        }
    }

    /**
     * Depth first: each fragment, then every fragment of its child manager, recursively.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
