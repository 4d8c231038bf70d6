package com.app.sugarcosmetics.misc

import android.content.Intent
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.SugarDeepLinkTransparentActivityForNotification
import com.app.sugarcosmetics.constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A push notification's link (the NAV_URL payload that the notification's target activity reads)
 * goes through the app's DeepLinkRouter to the screen it names: here the search page, filled from the shop.
 */
@RunWith(RobolectricTestRunner::class)
class PushDeepLinkTest {

    @Test
    fun notificationLinkOpensTheScreenItNames() = AppRun.withShop<Unit> {
        val app = RuntimeEnvironment.getApplication()
        val tap = Intent(app, SugarDeepLinkTransparentActivityForNotification::class.java)
            .putExtra(Constants.Intent.NAV_URL, "https://m.shop.example/search")
        val notification = AppRun.open(tap)
        val target = AppRun.next()
        println("[push] ${target.javaClass.name}: ${AppRun.texts(target)}")
        assertEquals(true, notification.isFinishing)
        assertEquals("com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity", target.javaClass.name)
        AppRun.waitForText(target, "Frequently searched")
        AppRun.waitForText(target, "kajal")
    }
}
