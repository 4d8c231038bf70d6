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
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
class Probe {
    @Test
    fun probe() = AppRun.withShop { server ->
        Bag.fill(server, 1041L to 2) // 2 x 299
        Bag.signIn(server)
        Bag.call(server, "users/createaddress", """{"customer_id":9001,"first_name":"Demo","last_name":"User",
            "address1":"1 Marine Drive","city":"Mumbai","province":"Maharashtra","country":"India","zip":"400001","phone":"9999900001"}""")
        com.razorpay.Razorpay.setTestPaymentMethods(Bag.METHODS)
        val home = Bag.openBagTab()
        Bag.show(home, "1 Marine Drive, Mumbai, 400001")
        home.findViewById<android.view.View>(R.id.button_checkout).performClick()
        val pay = AppRun.next()
        try { Bag.show(pay, "PAY ₹ 598.00 BY CASH") } catch (e: Throwable) { println("[probe] " + e) }
        dump(pay.window.decorView, "")
    }
}
