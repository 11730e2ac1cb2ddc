/*
 * Shows a web page in a WebView. The URL arrives as the string extra "Model", and JavaScript and
 * DOM storage are turned on first. An inner WebViewClient shows the progress loader when a page
 * starts and hides it when the page finishes.
 */
package com.lorlavik.news.app.latest.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lorlavik.news.app.latest.R
import com.tuyenmonkey.mkloader.MKLoader

class WebActivity : AppCompatActivity() {

    private fun initViews() {
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        try {
            // A missing extra makes !! throw, and the empty catch swallows it, so no page is
            // loaded.
            val urlString = intent.getStringExtra("Model")!!

            findViewById<WebView>(R.id.webView).loadUrl(urlString)
            findViewById<WebView>(R.id.webView).webViewClient = ProgressWebViewClient()

        } catch (ignored: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initViews()
    }


    inner class ProgressWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<MKLoader>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
        }

    }



}
