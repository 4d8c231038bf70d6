/*
 * Shows a web page full screen in a dialog. onCreate picks the full-screen theme. onCreateView
 * builds a WebView with JavaScript and DOM storage on, and loads the URL from the arguments.
 * onDismiss passes the close on to whatever listener setDismissListener stored.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.R

/**
 * The page of a call to action or a product, in a full-screen dialog over the player. The URL
 * comes in the "action_url" argument; the dismiss listener hears when the dialog closes.
 */
class WebClientFragment : DialogFragment() {
    private var dismissListener: DialogDismissListener? = null

    fun setDismissListener(listener: DialogDismissListener?) {
        dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when it builds the dialog, so setStyle has to run here,
        // before that happens.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fw_activity_web_client, container, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.loading)
        val webView = view.findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = FireworkWebClientActivity.MyWebViewClient(progressBar)
        // A missing argument becomes an empty URL, and then nothing is loaded.
        val url = arguments?.getString("action_url") ?: ""
        if (url.isNotEmpty()) {
            webView.loadUrl(url)
        }
        // The back view is looked up as optional, so a layout without it simply has no back
        // button.
        view.findViewById<View?>(R.id.back)?.setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears of the close after the base handling has run.
        dismissListener?.onDismiss()
    }
}
