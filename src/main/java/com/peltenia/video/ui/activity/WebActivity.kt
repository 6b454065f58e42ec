/*
 * Single-page web screen: the title text and the URL come from intent extras, and the WebView
 * lives exactly as long as the activity.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page of extra "url" under the title of extra "title". Back goes back in the page
 * history first, then closes the screen.
 */
class WebActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_start)
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        webView = findViewById(R.id.web_view_start)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link clicks loading inside this WebView rather than opening
        // another app.
        webView.webViewClient = WebViewClient()
        // Without a url extra nothing is loaded, and the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown, releasing its resources
        // once the screen closes.
        webView.destroy()
        super.onDestroy()
    }
}
