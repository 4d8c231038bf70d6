package com.app.sugarcosmetics.misc

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login2.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The try-on screen asks for the camera, loads the try-on page once allowed (or refused for good), and lets only that page's origin film. */
@RunWith(RobolectricTestRunner::class)
class VirtualTryOnTest {

    @Test
    fun tryOnWaitsForTheCameraThenLoadsThePage() = AppRun.withShop<Unit> {
        Navigator.openVirtualTryOn(MiscRun.home() as AppCompatActivity)
        val tryOn = AppRun.next()
        val web = tryOn.findViewById<WebView>(R.id.webView1)
        val asked = shadowOf(tryOn).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        // The user's answer, as the system hands it back (its request then ends).
        fun reply(result: Int) {
            ReflectionHelpers.setField(tryOn, "mHasCurrentPermissionsRequest", false)
            tryOn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        }
        // Refused once: the page stays unloaded and the screen asks again.
        shadowOf(tryOn.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        reply(PackageManager.PERMISSION_DENIED)
        assertNull(shadowOf(web).lastLoadedUrl)
        assertNotSame(asked, shadowOf(tryOn).lastRequestedPermission)

        reply(PackageManager.PERMISSION_GRANTED)
        val page = Uri.parse(shadowOf(web).lastLoadedUrl.trim())
        assertEquals("https", page.scheme)

        // The page's own origin gets the camera (not the microphone); any other origin is refused.
        fun answer(origin: String): String {
            var said = "nothing"
            web.webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(origin)
                override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
                override fun grant(resources: Array<String>) { said = "grant " + resources.joinToString() }
                override fun deny() { said = "deny" }
            })
            return said
        }
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, answer("https://${page.host}:443"))
        assertEquals("deny", answer("https://elsewhere.example"))

        // Refused for good: the screen asks no more and loads the page without the camera.
        Navigator.openVirtualTryOn(MiscRun.home() as AppCompatActivity)
        val again = AppRun.next()
        val last = shadowOf(again).lastRequestedPermission
        shadowOf(again.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        again.onRequestPermissionsResult(last.requestCode, last.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertSame(last, shadowOf(again).lastRequestedPermission)
        assertEquals(page, Uri.parse(shadowOf(again.findViewById<WebView>(R.id.webView1)).lastLoadedUrl.trim()))
    }
}
