/*
 * Checks what SessionManager.notifySessionState reports for what SessionPrefs holds. No user, or a
 * user that fails its checks, gives the device id and no token. A valid user gives its id as the
 * token. The callback writes into the token and deviceId fields, which the tests reset between
 * calls so each assert sees only the latest call.
 */
package com.app.sugarcosmetics.controller

import android.content.Context
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launch flow asks SessionManager whether a signed-in session or only the device id is there. */
@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var token: String? = null
    private var deviceId: String? = null
    private val callback = object : SessionCallback {
        override fun onSessionTokenReady(token: String?) { this@SessionManagerTest.token = token }
        override fun onDeviceIdReady(deviceId: String?) { this@SessionManagerTest.deviceId = deviceId }
    }

    @Before
    fun setUp() {
        // The device id both tests expect back comes from this ANDROID_ID, set before each test.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
    }

    /**
     * Only id and phone vary: "12345" with a phone passes, while "abc" or a null phone fails.
     */
    private fun user(id: String?, phone: String? = "9999900001") =
        UserObject("a@shop.example", null, null, "Asha", "Rao", Constants.LoginType.NORMAL, null, id, phone)

    @Test
    fun guestGetsTheDeviceIdAndASignedInUserItsId() {
        SessionManager.notifySessionState(context, callback)
        assertEquals("device-7", deviceId)
        assertNull(token)

        SessionPrefs.saveUserObject(context, user("12345"))
        // Cleared so the null check below proves the signed-in call left the device id unreported.
        deviceId = null
        SessionManager.notifySessionState(context, callback)
        assertEquals("12345", token)
        assertEquals("12345", SessionManager.getSessionToken())
        assertNull(deviceId)
    }

    @Test
    fun aStoredUserThatFailsTheChecksIsClearedAndTheDeviceIdUsed() {
        for (bad in listOf(user("abc"), user("12345", phone = null))) {
            SessionPrefs.saveUserObject(context, bad)
            deviceId = null
            token = null
            SessionManager.notifySessionState(context, callback)
            assertEquals("device-7", deviceId)
            assertNull(token)
            assertNull(SessionPrefs.getUserObject(context))
        }
    }
}
