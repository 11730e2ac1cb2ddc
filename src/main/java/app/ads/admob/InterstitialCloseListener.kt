/*
 * When the shown interstitial closes, requests a fresh ad into the same object for next time and
 * logs any failure. It then starts the deferred intent, so the activity starts even if the reload
 * throws.
 */
package app.ads.admob

import android.content.Context
import android.content.Intent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class InterstitialCloseListener(
    private val interstitialAd: InterstitialAd,
    private val context: Context,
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
    }
}
