/*
 * Shows a remote page in a WebView after trimming it. onCreate takes the url and title from a Menu
 * parcelable, or else from plain url and title extras. PageFetchTask then downloads the HTML with
 * Jsoup off the main thread and removes header, banner, top bar and footer elements by class. On
 * success, renderPage loads the trimmed markup under the original url and attaches a
 * SugarWebViewClient, which calls back into this activity's SugarWebViewHandler methods. The
 * progress bar shown in onPreExecute is hidden either on fetch failure or when the page finishes.
 */
package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_sugar_web_view.*
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class SugarWebViewActivity : SugarActivity(), SugarWebViewHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_web_view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val data = intent
        if (data != null) {
            val menu = data.getParcelableExtra<Menu>(Constants.Intent.menu)
            if (menu != null) {
                val url = menu.url
                println("Data : $url")
                if (!url.isNullOrEmpty()) {
                    PageFetchTask(url).execute()
                }
                toolbar.title = menu.title
            } else {
                var url: String? = intent.getStringExtra("url")
                url = if (url?.contains("shop.links.example") == true) {
                    url.replace("shop.links.example", "www.shop.example")
                } else {
                    url.toString()
                }
                val title = intent.getStringExtra("title")
                if (!url.isNullOrEmpty()) {
                    PageFetchTask(url).execute()
                }
                toolbar.title = title
            }
        }
    }

    /**
     * It is an inner class so its callbacks can reach progressBar and renderPage. doInBackground
     * runs off the main thread, while onPreExecute and onPostExecute run on it.
     */
    private inner class PageFetchTask(private val url: String) : AsyncTask<Void, Void, Document?>() {

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg voids: Void?): Document? {
            var doc: Document? = null
            try {
                // Fetch the HTML from the provided URL and strip the site's header, top bar and footer
                doc = Jsoup.connect(url).get()
                doc?.getElementsByClass(Constants.WebViewConstant.HEADER_BANNER_COLOR_SCHEME_LIGHT)?.remove()
                doc?.getElementsByClass(Constants.WebViewConstant.MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK)?.remove()
                doc?.getElementsByClass(Constants.WebViewConstant.TOPBAR_WRAPP_COLOR_SCHEME_DARK)?.remove()
                doc?.getElementsByClass(Constants.WebViewConstant.FOOTER_CONTAINER_COLOR_SCHEME_LIGHT)?.remove()
            } catch (e: Exception) {
            }
            return doc
        }

        override fun onPostExecute(document: Document?) {
            super.onPostExecute(document)
            // The failure path must hide the spinner here because no page load follows to trigger
            // onPageFinished.
            if (document == null) {
                progressBar.visibility = View.GONE
                Toast.makeText(this@SugarWebViewActivity, "Unable to load page", Toast.LENGTH_SHORT).show()
                return
            }
            // Update the UI in the SugarWebViewActivity
            renderPage(this@SugarWebViewActivity, url, document)
        }
    }

    private fun renderPage(activity: SugarWebViewActivity, url: String, document: Document?) {
        webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            println("Url : $url")
            // The client reports back to this activity, so onPageFinished below hides the progress
            // bar.
            val webViewHandler = SugarWebViewClient(handler = activity, context = activity, url = url)
            // Using the fetched url as base lets relative links and assets in the trimmed HTML
            // resolve against the original site.
            loadDataWithBaseURL(url, document.toString(), "text/html", "utf-8", null)
            settings.apply {
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            webViewClient = webViewHandler
        }
    }

    /**
     * Required by SugarWebViewHandler; nothing needs doing when a page starts.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        progressBar.visibility = View.GONE
    }

    /**
     * The up arrow closes the activity, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }
}
