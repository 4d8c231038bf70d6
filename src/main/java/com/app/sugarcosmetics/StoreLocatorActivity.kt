/*
 * Shows a web page inside a WebView after downloading it with Jsoup and removing header, top bar
 * and footer elements. onCreate checks location providers, configures the WebView and its chrome
 * client, then reads the URL and title from a Menu parcelable or from plain extras. A background
 * task fetches and cleans the HTML, and its main-thread step loads the result with the original
 * URL as the base. Page geolocation prompts are answered at once when location permission is held.
 * Otherwise the prompt's callback and origin are stored in fields and answered in
 * onRequestPermissionsResult for request code 1001.
 */
package com.app.sugarcosmetics

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class StoreLocatorActivity : SugarActivity(), SugarWebViewHandler {

    /**
     * Set by checkLocationProviders in onCreate; when this and networkEnabled are both false, the
     * Enable Location dialog is shown.
     */
    private var gpsEnabled: Boolean = false
    private var networkEnabled: Boolean = false
    /**
     * The WebView's geolocation callback is kept here, with the origin in currentUrl, while the
     * permission request with code 1001 is pending.
     */
    var pendingGeoCallback: GeolocationPermissions.Callback? = null
    var currentUrl: String? = null
    /**
     * Progress value at which a page counts as fully loaded and the progress bar is hidden.
     */
    val maxProgress = 100

    /**
     * Downloads and cleans the page on a background thread, then hands the document to
     * loadCleanedDocument on the main thread.
     */
    private inner class FetchDocumentTask(private val url: String) : AsyncTask<Void, Void, org.jsoup.nodes.Document?>() {


        override fun doInBackground(vararg void: Void?): org.jsoup.nodes.Document? {
            var doc: org.jsoup.nodes.Document? = null
            try {
                // An exception from connect or get leaves doc null; onPostExecute then shows a
                // toast instead of loading.
                doc = Jsoup.connect(this.url).get()

                if (doc != null) {
                    // Elements are matched by class names held in constants; when none match, the
                    // returned list is empty and remove() changes nothing.
                    val lightBackground = doc.getElementsByClass(Constants.WebViewConstant.HEADER_BANNER_COLOR_SCHEME_LIGHT)
                    lightBackground?.remove()
                }
                if (doc != null) {
                    val darkBackground =
                            doc.getElementsByClass(Constants.WebViewConstant.MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK)
                    darkBackground?.remove()
                }
                if (doc != null)
                {
                    val element = doc.getElementsByClass(Constants.WebViewConstant.TOPBAR_WRAPP_COLOR_SCHEME_DARK)
                    element?.remove()
                }
                if(doc != null)
                {
                    val floor = doc.getElementsByClass(Constants.WebViewConstant.FOOTER_CONTAINER_COLOR_SCHEME_LIGHT)
                    floor?.remove()
                }
            }
            catch (e : Exception){

            }
            return doc
        }

        override fun onPostExecute(doc: org.jsoup.nodes.Document?) {
            super.onPostExecute(doc)
            // A null document hides the spinner and shows a toast instead of loading an empty
            // page.
            if (doc == null) {
                findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
                Toast.makeText(this@StoreLocatorActivity, "Unable to load page", Toast.LENGTH_SHORT).show()
                return
            }
            loadCleanedDocument(this.url, doc)
        }



        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
        }
    }



    /**
     * Loads the cleaned HTML with the original URL as the base URL, so relative links, scripts and
     * images resolve against the real site; doc.toString() serialises the modified DOM.
     */
    private fun loadCleanedDocument(intentUrl: String, doc: Document?) {
        val webSettings = findViewById<WebView>(R.id.webView)!!.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)

        println("Url : " + intentUrl)
        val webViewHandler = SugarWebViewClient(this, intentUrl, this)
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
            intentUrl,
            doc.toString(),
            "text/html",
            "utf-8",
            null
        )

        // Caching is turned off and the SugarWebViewClient is attached after the load is
        // requested; this activity is passed to it as its SugarWebViewHandler.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        findViewById<WebView>(R.id.webView).setWebViewClient(webViewHandler)
    }

    private fun setupChromeClient() {
        findViewById<WebView>(R.id.webView).setWebChromeClient(object : WebChromeClient() {
            // Mirrors load progress into the bar: at 40 the bar is shown again if it was hidden,
            // and at 100 it is hidden.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.progressBar).setProgress(newProgress);
                if(newProgress < maxProgress && findViewById<ProgressBar>(R.id.progressBar).getVisibility() == View.GONE){
                    findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
                }
                if (newProgress == maxProgress)
                    findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // if the permission is not granted we save the current callback and
                // ask for the location permission, first showing an AlertDialog when
                // a rationale should be shown
                // if the permission is granted we invoke the callback
                if (ContextCompat.checkSelfPermission(
                        this@StoreLocatorActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When a rationale should be shown, permission is requested only after the
                    // user taps OK in the dialog; otherwise it is requested at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@StoreLocatorActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        val act = this@StoreLocatorActivity
                        AlertDialog.Builder(act)
                            .setMessage("Please turn ON the GPS to make app work smoothly")
                            .setNeutralButton(android.R.string.ok) { _, _ ->
                                // Send the callback to the activity and ask for permission
                                act.pendingGeoCallback = callback
                                act.currentUrl = origin
                                ActivityCompat.requestPermissions(
                                    act,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    1001
                                )
                            }
                            .show()
                    } else {
                        this@StoreLocatorActivity.pendingGeoCallback = callback
                        this@StoreLocatorActivity.currentUrl = origin
                        ActivityCompat.requestPermissions(
                            this@StoreLocatorActivity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1001
                        )
                    }
                } else {
                    // When permission is already held, the page's geolocation request is allowed,
                    // and the retain flag is set.
                    callback!!.invoke(origin, true, true)
                }
            }
        })
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Hides the spinner when the web client reports the page finished, whatever progress the
        // chrome client last reported.
        findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
    }

    /**
     * Reads whether the GPS and network location providers are enabled into the two fields; it is
     * called only from onCreate.
     */
    private fun checkLocationProviders() {
        val lm = getSystemService(LOCATION_SERVICE) as LocationManager

        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)


    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sugar_web_view)

        setSupportActionBar(findViewById(R.id.toolbar))
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayShowTitleEnabled(false)
        }
        var contactList = supportActionBar
        if (contactList != null) {
            contactList.setDisplayHomeAsUpEnabled(true)
        }
        contactList = supportActionBar
        if (contactList != null) {
            contactList.setDisplayShowHomeEnabled(true)
        }

        checkLocationProviders()

        // When no location provider is on, the user can open location settings or cancel, and
        // cancelling finishes the activity.
        if (!gpsEnabled && !networkEnabled) {

            // notify user
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage("Enable Location")
            dialog.setPositiveButton("Open Location Setting") { paramDialogInterface, paramInt ->
                val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(myIntent)
            }

            dialog.setNegativeButton("Cancel") { paramDialogInterface, paramInt -> finish() }
            dialog.show()
        }

        // here, we will initialize web view
        findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.databaseEnabled = true
        findViewById<WebView>(R.id.webView).settings.setAppCacheEnabled(true)
        setupChromeClient()

        // A Menu parcelable takes priority over the plain url and title extras; a missing or empty
        // URL starts no fetch, and only the toolbar title is set.
        if (intent != null) {
            val menuArrayList: Menu? = intent!!.getParcelableExtra<Menu>(Constants.Intent.menu)
            if (menuArrayList != null) {
                val intentUrl = menuArrayList.url
                println("Data : " + intentUrl)
                if (intentUrl != null && !intentUrl.isEmpty()) {
                    val fetchDocumentTask = FetchDocumentTask(intentUrl)
                    fetchDocumentTask.execute()
                }
                findViewById<Toolbar>(R.id.toolbar).setTitle(menuArrayList.title)
            } else {
                val intentUrl = intent!!.getStringExtra("url")
                val intentTitle = intent!!.getStringExtra("title")
                if (intentUrl != null && !intentUrl.isEmpty()) {
                    val fetchDocumentTask = FetchDocumentTask(intentUrl)
                    fetchDocumentTask.execute()
                }

                findViewById<Toolbar>(R.id.toolbar).setTitle(intentTitle)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the activity; every item is reported as handled by returning true.
        if (item.itemId === android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code 1001 used by the geolocation prompt; an empty grantResults, as
        // when the request is interrupted, is treated as denied.
        if (requestCode == 1001) {
            // Checking whether user granted the permission or not.
            if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // Answers the WebView's pending prompt for the saved origin: allow and retain on
                // grant, deny without retaining on denial.
                this.pendingGeoCallback?.invoke(currentUrl, true, true)
            } else {
                this.pendingGeoCallback?.invoke(currentUrl, false, false)
            }
        }
    }
}
