package com.app.sugarcosmetics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, as its users see it: the launcher activity runs against the stand-in shop server until
 * the home screen shows the home feed. Also the README's start command: it prints the activity, the tab and
 * the texts on the screen and writes a PNG screenshot (-Dstart.screenshot, default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherReachesHomeWithTheServersSections() {
        val server = ShopServer.start(0)
        System.setProperty("sugar.api.scheme", "http://")
        System.setProperty("sugar.api.host", "localhost:" + server.port())
        try {
            val app = RuntimeEnvironment.getApplication() as SugarApplication
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
            Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java), launch).setup()
            val next = waitFor { shadowOf(app).nextStartedActivity }
            val home = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            val sectionTitle = "Top offers"
            waitFor { texts(home.window.decorView).takeIf { it.contains(sectionTitle) } }

            val nav = home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
            val tab = nav.menu.findItem(nav.selectedItemId).title
            val screen = texts(home.window.decorView)
            println("[start] activity: ${home.javaClass.name}, tab: $tab")
            println("[start] texts on screen: $screen")
            val root = home.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.screenshot", "target/start.png"))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] screenshot: ${png.absolutePath}")

            assertEquals("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity", home.javaClass.name)
            assertTrue(screen.contains(sectionTitle))
        } finally {
            System.clearProperty("sugar.api.scheme")
            System.clearProperty("sugar.api.host")
            server.stop()
        }
    }

    private fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the app did not get there in 30 s")
    }

    /** The texts that are on the screen (not those of the pager's other pages). */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
