/*
 * When the splash interstitial closes, reloads it and logs any failure. It then starts the next
 * screen and finishes the splash Activity, so back navigation skips it.
 */
package app.ads.admob

import android.app.Activity
import android.content.Intent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class SplashCloseListener(
    private val interstitialAd: InterstitialAd,
    private val context: Activity,
    private val intent: Intent
) : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        try {
            interstitialAd.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.startActivity(intent)
        context.finish()
    }
}
