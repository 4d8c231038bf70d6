package com.app.sugarcosmetics

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.sugarcosmetics.stubserver.ShopServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the app's tests share: the stand-in shop server the app is pointed at, the next screen, the screen's texts. */
object AppRun {

    /** Runs [block] with the app's shop, search and bulk-add settings pointed at a fresh stand-in shop server. */
    fun <T> withShop(block: (ShopServer) -> T): T {
        forgetSnackbars()
        val server = ShopServer.start(0)
        val settings = mapOf(
            "sugar.api.scheme" to "http://", "sugar.api.host" to "127.0.0.1:" + server.port(),
            "sugar.search.base" to server.searchBaseUrl(), "sugar.bulk.url" to server.bulkAddUrl()
        )
        settings.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            return block(server)
        } finally {
            settings.keys.forEach { System.clearProperty(it) }
            server.stop()
        }
    }

    /**
     * Starts with no snackbar on record, as a new process does. Robolectric drops the last test's pending messages,
     * so the snackbar it showed never times out and stays current; the next one then waits in line, held only
     * weakly, and is lost if the garbage collector runs meanwhile.
     */
    private fun forgetSnackbars() {
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(instance, null) }
    }

    /** Starts the app from its launcher as a user does, and gives the screen that the splash opens. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        open(launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name))
        return next()
    }

    /** Creates, starts and resumes the activity that [intent] names, as the system does. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** Waits until the app starts another activity, and opens it. */
    fun next(): Activity = open(waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })

    /** Runs the main looper until [check] gives a value (30 s at most). */
    fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the app did not get there in 30 s")
    }

    /** The texts that are on the screen (not those of a pager's other pages). */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Waits until [activity] shows [text], and gives the view that shows it. */
    fun waitForText(activity: Activity, text: String): TextView =
        waitFor { find(activity.window.decorView) { it is TextView && it.text.toString() == text && it.getGlobalVisibleRect(Rect()) } as TextView? }

    fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
