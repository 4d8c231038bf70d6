/*
 * Shows a web page in a full-screen WebView. onCreate reads the URL from the "action_url" intent
 * extra and finishes the activity at once when that extra is absent. The nested WebViewClient
 * toggles the layout's loading ProgressBar: it shows the bar when a page starts and hides it when
 * the page first becomes visible or finishes, whichever comes first.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.R

class FireworkWebClientActivity : AppCompatActivity() {
    private var progressBar: ProgressBar? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this.intent.hasExtra("action_url")) {
            // requestWindowFeature has to run before setContentView below, because the framework
            // throws once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // A null extra becomes an empty string, which skips loadUrl below and leaves the
            // WebView without a page.
            val url = intent.getStringExtra("action_url") ?: ""
            setContentView(R.layout.fw_activity_web_client)
            progressBar = findViewById<View>(R.id.loading) as ProgressBar
            val myWebView = findViewById<View>(R.id.webview) as WebView
            val webSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            myWebView.webViewClient = MyWebViewClient(progressBar)

            if (url.isNotEmpty()) {
                myWebView.loadUrl(url)
            }
        } else {
            this.finish()
        }

        // This runs on both branches. On the finish branch no layout was set, so when the lookup
        // returns null the ?. call skips the listener.
        findViewById<View?>(R.id.back)?.setOnClickListener {
            onBackButtonClick(it)
        }
    }

    private fun onBackButtonClick(view: View?) {
        this.finish()
    }

    /**
     * It is public and takes a View so it can be bound as an XML onClick handler; its signature
     * differs from the framework's onBackPressed, so it does not override it.
     */
    fun onBackPressed(view: View) {
        this.finish()
    }

    class MyWebViewClient(private val progressBar: ProgressBar?) : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            progressBar?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
        }
    }
}
