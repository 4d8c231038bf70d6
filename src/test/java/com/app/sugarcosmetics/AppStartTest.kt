package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as its users see it: the launcher activity runs against the stand-in shop server until
 * the home screen shows the home feed. Also the README's start command: it prints the activity, the tab and
 * the texts on the screen and writes a PNG screenshot (-Dstart.screenshot, default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStartTest {

    @Test
    fun launcherReachesHomeWithTheServersSections() = AppRun.withShop {
        val home = AppRun.launch()
        AppRun.waitForText(home, "Top offers")

        val nav = home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
        val screen = AppRun.texts(home)
        println("[start] activity: ${home.javaClass.name}, tab: ${nav.menu.findItem(nav.selectedItemId).title}")
        println("[start] texts on screen: $screen")
        val root = home.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.screenshot", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot: ${png.absolutePath}")

        assertEquals("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity", home.javaClass.name)
        assertTrue(screen.containsAll(listOf("Top offers", "Home", "Categories", "Bag", "Account", "Rewards")))
    }
}
