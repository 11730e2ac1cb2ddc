package app.ads.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import i.e.b.b.a.e
import i.e.b.b.a.f
import i.e.b.b.a.i_2
import i.e.b.b.a.n_2
import i.e.b.b.a.q
import i.e.b.b.a.v
import i.e.b.b.a.y.d
import i.e.b.b.a.y.k_2
import i.e.b.b.g.a.db
import i.e.b.b.g.a.go2
import i.e.b.b.g.a.h5
import i.e.b.b.g.a.ho2
import i.e.b.b.g.a.im2
import i.e.b.b.g.a.pl2
import i.e.b.b.g.a.qk2
import i.e.b.b.g.a.s5
import i.e.b.b.g.a.ul2
import i.e.b.b.g.a.x2
import i.e.b.b.g.a.xk2

/**
 * Loads and shows AdMob banner, interstitial and native ads.
 */
class AdManager {
    /**
     * Stateless helpers. Every call builds its own ad objects and listeners, so nothing is shared
     * between screens.
     */
    companion object {

        /**
         * When shouldGiveAds() is false, the request step is skipped, but the banner listener is
         * still attached.
         */
        fun loadLorlavikBannerAd(context: Context, adContainer: LinearLayout, adView: i_2) {
            if (AdsBillingManager(context).shouldGiveAds()) {
                try {
                    // Any exception while building or passing the request is only printed, so the
                    // listener line below always runs.
                    val adRequest = f.a()
                    adView.b(f(adRequest))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            adView.setAdListener(BannerAdListener(adContainer, adView))
        }

        /**
         * Listeners and options go on the builder before the loader is built, and a request is
         * sent only when ads are enabled. A failing builder step is logged and skipped rather than
         * ending the load.
         */
        fun loadNativeAd(context: Context, contentView: FrameLayout) {
            val inflater = LayoutInflater.from(context)
            val adUnitId = context.getString(R.string.native_admob)
            q.j(context, "context cannot be null")
            val clientFactory = ul2.j.b
            val loaderBuilder = pl2(clientFactory, context, adUnitId, db()).b(context, false) as im2
            // Keeps the inflater and container, and replaces the container's children each time an
            // ad arrives.
            val adLoadedListener = NativeAdLoadedListener(inflater, contentView)
            try {
                loaderBuilder.x6(s5(adLoadedListener))
            } catch (e: RemoteException) {
                i.e.b.a.j.r.a.c.t1("Failed to add google native ad listener", e)
            }
            val videoOptionsBuilder = v.a()
            videoOptionsBuilder.a = true
            val videoOptions = v(videoOptionsBuilder, null)
            val adOptionsBuilder = d.a()
            adOptionsBuilder.e = videoOptions
            val adOptions = adOptionsBuilder.a()
            try {
                loaderBuilder.t4(x2(adOptions))
            } catch (e: RemoteException) {
                i.e.b.a.j.r.a.c.t1("Failed to specify native ad options", e)
            }
            try {
                loaderBuilder.S0(qk2(NativeEmptyAdListener()))
            } catch (e: RemoteException) {
                i.e.b.a.j.r.a.c.t1("Failed to set AdListener.", e)
            }
            var adLoader: e? = null
            try {
                adLoader = e(context, loaderBuilder.q5())
            } catch (ex: RemoteException) {
                i.e.b.a.j.r.a.c.r1("Failed to build AdLoader.", ex)
            }

            if (AdsBillingManager(context).shouldGiveAds()) {
                val requestBuilder = go2()
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                val adRequest = ho2(requestBuilder)
                try {
                    adLoader!!.b.y1(xk2.a(adLoader.a, adRequest))
                } catch (ex: RemoteException) {
                    i.e.b.a.j.r.a.c.r1("Failed to load ad.", ex)
                }

            }
        }

        /**
         * The layout must hold all seven ids with matching types (MediaView, TextView, ImageView,
         * RatingBar), or the casts throw.
         */
        internal fun inflateAppNativeAd(
            nativeAd: k_2,
            adAppView: UnifiedNativeAdView
        ) {
            // Asset views are registered before content is filled in, and nativeAd is assigned
            // only after every view is set.
            adAppView.mediaView = adAppView.findViewById<View>(R.id.ad_media) as MediaView
            adAppView.headlineView = adAppView.findViewById<View>(R.id.ad_headline)
            adAppView.bodyView = adAppView.findViewById<View>(R.id.ad_body)
            adAppView.callToActionView = adAppView.findViewById(R.id.ad_call_to_action)
            adAppView.iconView = adAppView.findViewById<View>(R.id.ad_app_icon)
            adAppView.starRatingView = adAppView.findViewById(R.id.ad_stars)
            adAppView.advertiserView = adAppView.findViewById(R.id.ad_advertiser)

            val headlineView = adAppView.headlineView as TextView
            val ad = nativeAd as h5
            // If reading the headline throws, it stays null and the headline view shows no text.
            var headline: String? = null
            try {
                headline = ad.a.f()
            } catch (e: RemoteException) {
                i.e.b.a.j.r.a.c.r1("", e)
            }
            headlineView.text = headline
            // Missing text fields and rating use INVISIBLE, so they keep their space; a missing
            // icon uses GONE and frees its space.
            if (nativeAd.b() == null) {
                adAppView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adAppView.bodyView!!.visibility = View.VISIBLE
                (adAppView.bodyView as TextView).text = nativeAd.b()
            }
            if (nativeAd.c() == null) {
                adAppView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adAppView.callToActionView!!.visibility = View.VISIBLE
                (adAppView.callToActionView as TextView).text = nativeAd.c()
            }
            if (ad.c_3 == null) {
                adAppView.iconView!!.visibility = View.GONE
            } else {
                val icon = ad.c_3
                (adAppView.iconView as ImageView).setImageDrawable(icon.b_3)
                adAppView.iconView!!.visibility = View.VISIBLE
            }
            if (nativeAd.d() == null) {
                adAppView.starRatingView!!.visibility = View.INVISIBLE
            } else {
                (adAppView.starRatingView as RatingBar).rating = nativeAd.d()!!.toFloat()
                adAppView.starRatingView!!.visibility = View.VISIBLE
            }
            if (nativeAd.a() == null) {
                adAppView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                (adAppView.advertiserView as TextView).text = nativeAd.a()
                adAppView.advertiserView!!.visibility = View.VISIBLE
            }
            // Assign native ad object to the native view.
            adAppView.nativeAd = nativeAd
            // Get the video controller for the ad.
            val mVideoController = nativeAd.e()

            // Only an ad with video content gets lifecycle callbacks.
            val hasVideoContent = synchronized(mVideoController.a) {
                mVideoController.b != null
            }
            if (hasVideoContent) {

                // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                // VideoController will call methods on this object when events occur in the video
                // lifecycle.
                mVideoController.a(VideoEventListener())
            }
        }

        /**
         * The ad is always returned with its unit id and logging listener set, even when ads are
         * disabled and no request is made.
         */
        fun loadLorlavikInterstitialAd(context: Context): n_2 {
            // Creating an ad
            val mInterstitialAd = n_2(context)
            mInterstitialAd.d(context.getString(R.string.interstitial_admob))
            if (AdsBillingManager(context).shouldGiveAds()) {
                mInterstitialAd.b(f(f.a()))
            }
            // Add LoggingAdListener to track interstitial load status
            mInterstitialAd.c(LoggingAdListener())

            return mInterstitialAd
        }

        /**
         * Same as the regular interstitial, but with the splash unit id and a listener that
         * ignores load events.
         */
        fun loadLorlavikInterstitialAdSplash(context: Context): n_2 {
            // Creating an ad
            val mInterstitialAd = n_2(context)

            mInterstitialAd.d(context.getString(R.string.interstitial_admob_splash))

            if (AdsBillingManager(context).shouldGiveAds()) {
                mInterstitialAd.b(f(f.a()))
            }
            // Add a listener that ignores the interstitial load status
            mInterstitialAd.c(EmptyAdListener())

            return mInterstitialAd
        }

        /**
         * With no ad, or when a() is false, the activity starts at once. Otherwise the close
         * listener replaces the logging one after f(), so the activity starts only when the ad
         * closes.
         */
        fun adBeforeActivityForLorlavikApp(context: Context, mInterstitialAd: n_2?, intent: Intent) {
            if (mInterstitialAd != null && mInterstitialAd.a()) {
                mInterstitialAd.f()
                mInterstitialAd.c(InterstitialCloseListener(mInterstitialAd, context, intent))
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Like the regular version, but the splash activity is also finished, either at once or
         * when the ad closes.
         */
        fun adForSplashForLorlavikApp(context: Activity, mInterstitialAd: n_2?, intent: Intent) {
            if (mInterstitialAd != null && mInterstitialAd.a()) {
                mInterstitialAd.f()
                mInterstitialAd.c(SplashCloseListener(mInterstitialAd, context, intent))
            } else {
                context.startActivity(intent)
                context.finish()
            }
        }
    }
}
