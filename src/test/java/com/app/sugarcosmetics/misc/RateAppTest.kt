/*
 * Signs in through the shared account tab helper, taps the rate row, and checks the intent the app
 * asked to start: a view action on the market scheme with this app's package id.
 */
package com.app.sugarcosmetics.misc

import android.content.Intent
import com.app.sugarcosmetics.AppRun
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account tab's "Rate on App Store" row opens the app store's page of this app. */
@RunWith(RobolectricTestRunner::class)
class RateAppTest {

    @Test
    fun rateRowOpensTheAppsStorePage() = AppRun.withShop<Unit> { server ->
        val home = MiscRun.accountTab(server)
        MiscRun.tapRow(home, "Rate on App Store")
        // Robolectric records started intents on the shadow application rather than launching
        // another app, so the test polls until one is there.
        val store = AppRun.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.app.sugarcosmetics", store.dataString)
    }
}
