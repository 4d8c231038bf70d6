/*
 * WebViewClient that forwards page start and finish events to a SugarWebViewHandler. It hands
 * every link navigation to Navigator.openDeepLink, so link clicks never load inside the WebView
 * itself.
 */
package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.login2.Navigator

class SugarWebViewClient(private val handler: SugarWebViewHandler, url: String?, private val context: AppCompatActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        handler.onPageFinished(view, url)
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        handler.onPageStarted(view, url, favicon)
    }

    /**
     * Returning true stops the WebView from loading the url on its own.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        println("Url : $url")
        Navigator.openDeepLink(context, url, null)
        return true
    }
}
