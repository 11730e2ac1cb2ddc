/*
 * Displays the web page whose address arrives in the "Model" intent extra inside a WebView that
 * has JavaScript and DOM storage turned on. An MKLoader spinner shows while a page loads and hides
 * when it finishes. initViews applies the settings, loads the address and then attaches
 * ProgressWebViewClient. That client is an inner class so it can reach the activity's views.
 */
package com.lorlavik.news.app.latest.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorlavik.news.app.latest.R
import com.tuyenmonkey.mkloader.MKLoader
import androidx.appcompat.app.AppCompatActivity

class CheckActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check)

        initViews()

    }

    private fun initViews() {


        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true

        try {
            // If the "Model" extra is missing, !! throws and the empty catch swallows it. The
            // client on the next line is then never attached, so the spinner keeps its layout
            // visibility.
            findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("Model")!!)

            findViewById<WebView>(R.id.webView).webViewClient = ProgressWebViewClient()

        } catch (e: Exception) {
        }

    }

    //------------Progress Getting start --------------
    inner class ProgressWebViewClient : WebViewClient() {

        /**
         * Runs for each navigation, including redirects and links followed inside the page.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            findViewById<MKLoader>(R.id.progressBar).visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
        }
    }

}
