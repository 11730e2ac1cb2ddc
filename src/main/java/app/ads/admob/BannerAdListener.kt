package app.ads.admob

import android.widget.LinearLayout

import i.e.b.b.a.c
import i.e.b.b.a.i_2

class BannerAdListener(
    private val adContainer: LinearLayout,
    private val adView: i_2
) : c() {
    /**
     * On failure, a() is called on the banner and the container keeps whatever it already shows.
     */
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
        adView.a()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        try {
            // Clearing first also detaches the banner if it is already here, since addView throws
            // for a view with a parent.
            adContainer.removeAllViews()
            adContainer.addView(adView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
