package com.app.sugarcosmetics.misc

import com.app.sugarcosmetics.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * J32: the start's update checks (splash, then home: UpdateChecker on the remote config) find no newer
 * required version (no remote values here), so the home screen comes up with no update dialog over it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @Test
    fun noNewerVersionShowsNoUpdateDialog() = AppRun.withShop<Unit> {
        val home = MiscRun.home()
        AppRun.waitFor { true }
        assertEquals("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity", home.javaClass.name)
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
