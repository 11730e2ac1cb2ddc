/*
 * Writes a debug log line under the "AdsLogger:" tag for each load success or failure.
 */
package app.ads.admob

import android.util.Log

import com.google.android.gms.ads.AdListener

class LoggingAdListener : AdListener() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
        Log.d("AdsLogger:", "Failed")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("AdsLogger:", "Loaded")
    }
}
