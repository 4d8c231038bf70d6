/*
 * Shows a web page in a WebView, with its address and toolbar title taken from a Menu parcel in
 * the launching intent. onCreate sets up the toolbar with an up arrow and starts the load, then
 * turns on JavaScript, wide viewport and DOM storage and installs a chrome client that drives the
 * progress bar. The back key walks back through the WebView history before leaving the screen, and
 * the toolbar's home button finishes the activity.
 */
package com.app.sugarcosmetics.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import kotlinx.android.synthetic.main.activity_common_web_view.*

class CommonWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (intent != null) {
            val menu = intent.getParcelableExtra<Menu>(Constants.Intent.menu)
            // When the extra is missing, nothing is loaded and the toolbar keeps no title.
            if (menu != null) {
                val url = menu?.url
                toolbar.title = menu?.title
                // A menu without a url skips loading and leaves the WebView blank.
                url?.let { loadPageUrl(it) }
            }
        }

        setupWebSettings()
        setupWebChromeClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebSettings() {
        webView1.settings.javaScriptEnabled = true
        webView1.settings.loadWithOverviewMode = true
        webView1.settings.useWideViewPort = true
        webView1.settings.domStorageEnabled = true
    }

    private fun loadPageUrl(url: String) {
        webView1.loadUrl(url)
    }

    private fun setupWebChromeClient() {
        webView1.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress

                // The bar reappears when a new load reports under 100 after being hidden, and
                // hides at 100; for example, 40 shows it and 100 hides it.
                if (newProgress < 100 && progressBar.visibility == View.GONE) {
                    progressBar.visibility = View.VISIBLE
                }

                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed while the WebView has history, so it steps to the previous page; with
        // no history, the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView1.canGoBack()) {
            webView1.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // The up arrow closes the screen, and every other item also returns true, so it counts as
    // handled without doing anything.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> true
        }
    }
}
