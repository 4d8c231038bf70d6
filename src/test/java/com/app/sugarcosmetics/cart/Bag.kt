package com.app.sugarcosmetics.cart

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.stubserver.ShopServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** What the cart tests share: the device's bag on the stand-in shop, and the home screen on its Bag tab. */
object Bag {
    const val DEVICE = "bag-test-device"

    /** Calls the stand-in shop as the app does, e.g. call(server, "cart/addItemToCartV2", """{"product_id":104}"""). */
    fun call(server: ShopServer, route: String, json: String): JsonObject {
        val (path, method) = route.substringBefore('/') to route.substringAfter('/')
        val c = URL(server.baseUrl() + "$path/prod/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** The device's ANDROID_ID, which the app sends as its guest id, and its bag filled with [variants] (variant id to quantity). */
    fun fill(server: ShopServer, vararg variants: Pair<Long, Int>) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        variants.forEach { (variant, qty) -> call(server, "cart/addItemToCartV2", """{"device_id":"$DEVICE","variant_id":$variant,"quantity":$qty}""") }
    }

    /** The demo customer signs in on the shop (the device's bag goes with them) and the app keeps the session. */
    fun signIn(server: ShopServer) {
        val user = call(server, "users/signin", """{"email":"demo@shop.example","password":"demo1234","device_id":"$DEVICE"}""").getAsJsonObject("resbody")
        val app = RuntimeEnvironment.getApplication()
        SessionPrefs.saveUserObject(app, UserObject(user["email"].asString, null, null, user["first_name"].asString,
            user["last_name"].asString, Constants.LoginType.NORMAL, null, user["id"].asString, user["phone"].asString))
        SessionPrefs.saveSecurityToken(app, SecurityToken(user["token"].asString, user["refresh_token"].asString))
    }

    /** The bag's lines on the server: variant id to quantity. */
    fun lines(server: ShopServer, owner: String = """"device_id":"$DEVICE""""): Map<Long, Int> =
        call(server, "cart/getCartV2", "{$owner}").getAsJsonObject("resbody").getAsJsonArray("products")
            .associate { it.asJsonObject.getAsJsonArray("variants")[0].asJsonObject["id"].asLong to it.asJsonObject["quantity"].asInt }

    /** Scrolls to the view that shows [text] (or a text with [text] in it), as a user does, once the screen has it (30 s at most). */
    fun show(activity: Activity, text: String, part: Boolean = false): TextView = show(activity.window.decorView, text, part)

    fun show(root: View, text: String, part: Boolean = false): TextView = AppRun.waitFor {
        val view = AppRun.find(root) { it is TextView && it.isShown && it.text.toString().let { t -> t == text || part && t.contains(text) } } as TextView?
        view?.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        view?.takeIf { it.getGlobalVisibleRect(Rect()) }
    }

    /** The list row that holds [view]. */
    fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    /** The home screen, as the launcher opens it, switched to its Bag tab. */
    fun openBagTab(): HomeScreenActivity {
        val home = AppRun.open(Intent(RuntimeEnvironment.getApplication(), HomeScreenActivity::class.java)) as HomeScreenActivity
        home.findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_cart
        return home
    }
}
