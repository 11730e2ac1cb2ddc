package app.ads.admob

import android.content.Context
import android.content.Intent

import i.e.b.b.a.c
import i.e.b.b.a.f
import i.e.b.b.a.n_2

class InterstitialCloseListener(
    private val interstitialAd: n_2,
    private val context: Context,
    private val intent: Intent
) : c() {
    /**
     * Renews the request on the same ad before starting the activity. A failure there is printed,
     * and the activity still starts.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        try {
            interstitialAd.b(f(f.a()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.startActivity(intent)
    }
}
