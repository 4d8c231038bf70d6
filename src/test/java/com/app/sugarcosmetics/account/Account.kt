package com.app.sugarcosmetics.account

import android.app.Activity
import android.widget.EditText
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.stubserver.ShopServer
import org.robolectric.Shadows.shadowOf

/** What the account tests share: the home screen from the launcher, and signing in through the OTP screens. */
object Account {
    const val PHONE = "9999900001"

    fun home(): Activity = AppRun.launch().also { AppRun.waitForText(it, "Top offers") }

    /** Enters the seed customer's phone on the OTP screen [otp], then the code the server sent; [caller] gets the result. */
    fun signIn(caller: Activity, otp: Activity, server: ShopServer) {
        enterCode(otp, server) { it }
        AppRun.waitFor { otp.isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(otp.intent, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
    }

    /** Enters [phone] (the seed customer's unless told) on the OTP screen [otp], asks for a code, and validates [typed] of the code the server sent. */
    fun enterCode(otp: Activity, server: ShopServer, phone: String = PHONE, typed: (String) -> String) {
        (AppRun.find(otp.window.decorView) { it is EditText } as EditText).setText(phone)
        otp.findViewById<android.view.View>(R.id.button_send_me_otp).performClick()
        val code = AppRun.waitFor { server.shop().otpFor(phone) ?: server.shop().otpFor("+91$phone") }
        val input = AppRun.waitFor { otp.findViewById<android.view.View>(R.id.button_validate_this)?.let { AppRun.find(otp.window.decorView) { it is EditText } as EditText? } }
        input.setText(typed(code))
        otp.findViewById<android.view.View>(R.id.button_validate_this).performClick()
    }

    /** Taps the row or button that shows [text] (the nearest clickable view around it). */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: android.view.View, text: String) {
        var view: android.view.View = AppRun.waitFor { AppRun.find(root) { it is android.widget.TextView && it.text.toString() == text } }
        while (!view.hasOnClickListeners()) view = view.parent as android.view.View
        view.performClick()
    }

    /** Opens the account tab of [home]; a guest gets the OTP screen, which signs the seed customer in. */
    fun signedIn(home: Activity, server: ShopServer) {
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId = R.id.navigation_my_account
        signIn(home, AppRun.next(), server)
    }

    /** Waits for a dialog fragment of [activity] that shows [text], and gives its window's view. */
    fun dialog(activity: Activity, text: String): android.view.View = AppRun.waitFor {
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }.firstOrNull { AppRun.find(it) { v -> v is android.widget.TextView && v.text.toString() == text } != null }
    }

    /** The message of the app's last toast. */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.textview_msg)?.text?.toString()

    /** Sends [json] to the stand-in shop as the app would ([path] after the host, e.g. "cart/prod/addItemToCartV2"). */
    fun post(server: ShopServer, path: String, json: String): String {
        val http = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(json.toByteArray()) }
        return http.inputStream.bufferedReader().readText()
    }

    /** The seed customer orders product 101 cash on delivery to a Mumbai address, through the shop server. */
    fun placeOrder(server: ShopServer): String {
        post(server, "users/prod/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User","address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","phone":"9999900001","zip":"400001"}""")
        post(server, "cart/prod/addItemToCartV2", """{"customer_id":9001,"product_id":101,"variant_id":1011,"quantity":1}""")
        return post(server, "orders/prod/v2/draftOrder", """{"customer_id":9001,"payment_type":"1"}""")
    }

    /** Waits until [activity] shows a text that contains [text] (on a timeout, says what it shows). */
    fun see(activity: Activity, text: String): android.widget.TextView = try {
        AppRun.waitFor { AppRun.find(activity.window.decorView) { it is android.widget.TextView && it.text.contains(text) && it.getGlobalVisibleRect(android.graphics.Rect()) } as android.widget.TextView? }
    } catch (e: AssertionError) {
        throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${AppRun.texts(activity)}")
    }
}
