package com.app.sugarcosmetics.misc

import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The home screen's update check (UpdateChecker on the remote config): a required minimum version
 * above the installed one puts the update dialog, which can't be cancelled, over the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @Test
    fun minimumVersionAboveTheAppsShowsTheUpdateDialog() = AppRun.withShop<Unit> {
        val app = RuntimeEnvironment.getApplication()
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        FirebaseRemoteConfig.setTestValues(mapOf("android_update" to """{"minimum_version":${installed + 1},"force_update_required":true}"""))
        try {
            MiscRun.home()
            val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            assertTrue(AppRun.texts(dialog.window!!.decorView).contains(app.getString(R.string.error_message_for_app_update)))
            dialog.onBackPressed()
            assertTrue(dialog.isShowing)
        } finally {
            FirebaseRemoteConfig.setTestValues(emptyMap())
        }
    }
}
