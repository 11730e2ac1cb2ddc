package app.ads.admob

import android.app.Activity
import android.content.Intent

import i.e.b.b.a.c
import i.e.b.b.a.f
import i.e.b.b.a.n_2

class SplashCloseListener(
    private val interstitialAd: n_2,
    private val context: Activity,
    private val intent: Intent
) : c() {
    /**
     * Renews the request on the same ad, then starts the next screen and finishes the splash
     * activity.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        try {
            interstitialAd.b(f(f.a()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.startActivity(intent)
        context.finish()
    }
}
