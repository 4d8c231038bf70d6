package com.app.sugarcosmetics.cart

import android.content.Intent
import android.provider.Settings
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

fun dump(v: android.view.View, ind: String) {
    val r = android.graphics.Rect(); val vis = v.getGlobalVisibleRect(r)
    println("[dump] " + ind + v.javaClass.simpleName + " id=" + (if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else "-") + " vis=" + v.visibility + " g=" + vis + " " + r + " " + v.width + "x" + v.height + (if (v is android.widget.TextView) " '" + v.text + "'" else "") + (if (v is androidx.recyclerview.widget.RecyclerView) " adapter=" + v.adapter?.javaClass?.simpleName + " n=" + v.adapter?.itemCount else ""))
    if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), ind + "  ")
}
@RunWith(RobolectricTestRunner::class)
class Probe {
    @Test
    fun probe() = AppRun.withShop { server ->
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "bag-device")
        val c = URL(server.baseUrl() + "cart/prod/addItemToCartV2").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"device_id":"bag-device","product_id":104,"variant_id":1041,"quantity":2,"sugar_type":0}""".toByteArray()) }
        println("[probe] add: " + c.inputStream.bufferedReader().readText().take(300))
        val home = AppRun.open(Intent(app, HomeScreenActivity::class.java))
        AppRun.waitForText(home, "Top offers")
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_cart
        try { AppRun.waitForText(home, "Tinted Lip Balm") } catch (e: Throwable) { println("[probe] " + e) }
        println("[probe] texts: " + AppRun.texts(home))
        dump(home.findViewById(R.id.fragment_cart_holder), "")
    }
}
