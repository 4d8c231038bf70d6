/*
 * Runs StorylyExampleActivity against a StorylyStubServer started for its STORYLY_ID, whose host
 * is put in the storyly.endpoint.host property before each test and cleared after. The test waits
 * for three group cells, checks their titles, taps the first, then checks the opened dialog and
 * the events the server recorded.
 */
package com.fentavio.storyly.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.storyly.stubserver.StorylyStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the example against the stories stand-in: the stand-in's three groups show, and tapping
 * the first opens its first story in the presenter, under the story title.
 */
@RunWith(RobolectricTestRunner::class)
class StorylyExampleActivityTest {
    private lateinit var server: StorylyStubServer

    @Before
    fun startStandIn() {
        server = StorylyStubServer.start(StorylyExampleActivity.STORYLY_ID)
        // Set in @Before, so it is already in place when the test builds the activity.
        System.setProperty("storyly.endpoint.host", server.host())
    }

    @After
    fun stopStandIn() {
        // Cleared before the server stops, so nothing run later reads the host of a stopped
        // server.
        System.clearProperty("storyly.endpoint.host")
        server.stop()
    }

    @Test
    fun showsStoryGroupsAndOpensOneOnTap() {
        Robolectric.buildActivity(StorylyExampleActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The cast relies on the view's first child being its group list.
            val groupList = activity.storylyView.getChildAt(0) as RecyclerView
            waitUntil { groupList.childCount == 3 }

            // Each cell must hold exactly one text, since single() throws otherwise, and the three
            // titles must come in this order.
            assertEquals(listOf("New in", "Lipsticks", "Skin care"), (0 until 3).map { texts(groupList.getChildAt(it)).single() })

            groupList.getChildAt(0).performClick()

            // The latest dialog is the presenter the tap opened, and its views must include the
            // first story's title.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertTrue(texts(dialog.window!!.decorView).contains("New in 1"))

            // Waits for an event containing StoryGroupOpened; by then one containing
            // StoryGroupImpression must be recorded too.
            waitUntil { server.events().any { it.contains("StoryGroupOpened") } }
            assertTrue(server.events().any { it.contains("StoryGroupImpression") })
        }
    }

    /**
     * Polls for up to 20 seconds (20_000 ms). Each round runs the main looper's pending tasks,
     * then sleeps 50 ms, and past the deadline check throws IllegalStateException with "timed
     * out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; any other
     * leaf adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
