/*
 * Inflates the custom native layout without a parent and binds the loaded ad into it through
 * AdManager.inflateAppNativeAd. It then replaces whatever adContainer held with that view. Binding
 * happens before attaching, so the view enters the container already filled, and each newly loaded
 * ad replaces the previous one.
 */
package app.ads.admob

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

// A listener that shows a loaded unified native ad in the container.
class NativeAdLoadedListener(
    private val inflater: LayoutInflater,
    private val adContainer: FrameLayout
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        val adAppView = inflater.inflate(R.layout.admob_native_customized_layout, null) as UnifiedNativeAdView
        AdManager.inflateAppNativeAd(nativeAd, adAppView)
        adContainer.removeAllViews()
        adContainer.addView(adAppView)
    }
}
