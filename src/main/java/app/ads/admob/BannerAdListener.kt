package app.ads.admob

import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BannerAdListener(
    private val adContainer: LinearLayout,
    private val adView: AdView
) : AdListener() {
    /**
     * On failure, the banner is destroyed and the container keeps whatever it already shows.
     */
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
        adView.destroy()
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
