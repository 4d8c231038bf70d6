/*
 * Callback pair through which SugarWebViewClient reports when a page starts and finishes loading.
 */
package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.webkit.WebView

interface SugarWebViewHandler {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    fun onPageFinished(view: WebView?, url: String?)
}
