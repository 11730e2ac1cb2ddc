package app.ads.admob

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import i.e.b.b.a.y.k_2

// A listener that shows a loaded unified native ad in the container.
class NativeAdLoadedListener(
    private val inflater: LayoutInflater,
    private val adContainer: FrameLayout
) : k_2.a {
    override fun onUnifiedNativeAdLoaded(nativeAd: k_2) {
        // Inflated with a null parent, so the root's layout attributes from XML are not applied.
        val adAppView = inflater.inflate(R.layout.admob_native_customized_layout, null) as UnifiedNativeAdView
        AdManager.inflateAppNativeAd(nativeAd, adAppView)
        // Each newly loaded ad replaces the previous one in the container.
        adContainer.removeAllViews()
        adContainer.addView(adAppView)
    }
}
