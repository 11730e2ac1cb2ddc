package app.ads.admob

import android.util.Log

import i.e.b.b.a.c

/**
 * Logs only the outcome under tag "AdsLogger:". The failure code is not logged.
 */
class LoggingAdListener : c() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
        Log.d("AdsLogger:", "Failed")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("AdsLogger:", "Loaded")
    }
}
