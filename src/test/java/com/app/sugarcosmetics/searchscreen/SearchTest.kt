package com.app.sugarcosmetics.searchscreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.stubserver.ShopServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J5: the search screen, opened as the app opens it, shows the seed products that match a typed query. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun queryShowsMatchingProducts() {
        val server = ShopServer.start(0)
        System.setProperty("sugar.api.scheme", "http://")
        System.setProperty("sugar.api.host", "localhost:" + server.port())
        System.setProperty("sugar.search.base", server.searchBaseUrl())
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            Navigator.openSearchScreen(host, null)
            val screen = Robolectric.buildActivity(UpdateSearchScreenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val box = screen.findViewById<EditText>(R.id.editext_search)
            box.setText("lipstick")
            box.onEditorAction(EditorInfo.IME_ACTION_DONE)

            waitFor { texts(screen.findViewById(R.id.recycler_view_search)).takeIf { it.contains("Matte Lipstick") } }
        } finally {
            System.clearProperty("sugar.api.scheme")
            System.clearProperty("sugar.api.host")
            System.clearProperty("sugar.search.base")
            server.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
}
