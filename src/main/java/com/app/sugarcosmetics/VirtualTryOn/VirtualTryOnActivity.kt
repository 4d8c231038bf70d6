/*
 * Hosts a WebView that loads a remote makeup try-on page and lets that page use the camera once
 * the app holds the Android camera permission. onCreate sets up the toolbar, then either
 * configures the settings, attaches the chrome client and loads the page, or asks for the CAMERA
 * permission, and onRequestPermissionsResult repeats that setup when the answer arrives. The
 * chrome client drives the progress bar and passes the page's own capture request to
 * handlePermissionRequest. Leaving through the back key with no history left, or through the home
 * button, clears and destroys the WebView before finishing.
 */
package com.app.sugarcosmetics.VirtualTryOn

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.R

class VirtualTryOnActivity : AppCompatActivity() {
    /**
     * Links the request made in requestCameraPermission to the matching branch in
     * onRequestPermissionsResult.
     */
    private val cameraRequestCode = 200
    private val tryOnPageUrl = " https://products.adloid.in/metadome-makeup-web/links/staging/index.html"

    private fun handlePermissionRequest(request: PermissionRequest) {
        // PermissionRequest exists only from Lollipop on; on older versions the request is neither
        // granted nor denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The URL is trimmed so that its scheme and host can be compared with the requesting
            // origin.
            val pageUri = Uri.parse(tryOnPageUrl.trim())
            val origin = request.origin
            val videoResources = request.resources
                .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
                .toTypedArray()
            if (origin != null &&
                origin.scheme.equals(pageUri.scheme, ignoreCase = true) &&
                origin.host.equals(pageUri.host, ignoreCase = true) &&
                videoResources.isNotEmpty()
            ) {
                request.grant(videoResources)
            } else {
                request.deny()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        // These settings must be applied before loadPage so that the first load uses them.
        findViewById<WebView>(R.id.webView1).settings.javaScriptEnabled= true
        findViewById<WebView>(R.id.webView1).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView1).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView1).settings.domStorageEnabled = true
    }
    private fun loadPage(url: String)
    {
        findViewById<WebView>(R.id.webView1).loadUrl(url)
    }
    private fun attachChromeClient()
    {
        findViewById<WebView>(R.id.webView1).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                // The bar shows while loading and hides when done, e.g. progress 40 makes a hidden
                // bar visible and 100 hides it again.
                if (newProgress < 100 && findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE)
                {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
                if (newProgress == 100)
                {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                handlePermissionRequest(request)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
       clearWebView()
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_try_on)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<Toolbar>(R.id.toolbar).title = "Virtual Try On"

        if (hasCameraPermission()) {
            configureWebSettings()
            attachChromeClient()
            loadPage(tryOnPageUrl)
        } else {
            requestCameraPermission() // Ask for permission
        }

        // Lets the page start media such as the camera stream without a user tap.
        findViewById<WebView>(R.id.webView1).settings.mediaPlaybackRequiresUserGesture = false
        // This client updates the progress bar and sends the camera request from the page
        // through handlePermissionRequest.
        attachChromeClient()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key steps back through page history first, and only falls through to default
        // handling when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView1).canGoBack()){
            findViewById<WebView>(R.id.webView1).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            clearWebView()
            finish()
        }
        // Returns true for every item, so any menu selection counts as handled even when it is not
        // the home button.
        return true
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored here.
        if (requestCode == cameraRequestCode) {
            // An empty result array, as when the permission dialog is interrupted, is handled like
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission granted, load the webpage
                configureWebSettings()
                attachChromeClient()
                loadPage(tryOnPageUrl)
                findViewById<WebView>(R.id.webView1).settings.mediaPlaybackRequiresUserGesture = false


            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Permission denied, ask again
                requestCameraPermission()
            } else {
                // Permission denied permanently, load the webpage without asking again
                configureWebSettings()
                // The page still loads, but handlePermissionRequest alone decides on page capture
                // requests.
                attachChromeClient()
                loadPage(tryOnPageUrl)
            }
        }
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The blank page and pause run first, and destroy runs last because the WebView cannot be used
     * after it.
     */
    fun clearWebView()
    {
        findViewById<WebView>(R.id.webView1).clearHistory()
        findViewById<WebView>(R.id.webView1).clearCache(true)
        findViewById<WebView>(R.id.webView1).loadUrl("about:blank")
        findViewById<WebView>(R.id.webView1).onPause()
        findViewById<WebView>(R.id.webView1).removeAllViews()
        findViewById<WebView>(R.id.webView1).destroyDrawingCache()
        findViewById<WebView>(R.id.webView1).pauseTimers()
        findViewById<WebView>(R.id.webView1).destroy()
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult under cameraRequestCode.
     */
    fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
    }

}
