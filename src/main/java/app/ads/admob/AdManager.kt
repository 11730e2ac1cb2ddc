/*
 * Fetches AdMob ads and puts them on screen. Banner, native and interstitial requests are sent
 * only when AdsBillingManager(context).shouldGiveAds() is true, but listeners are attached either
 * way. A loaded native ad goes to NativeAdLoadedListener, which inflates a layout and hands it
 * back to inflateAppNativeAd for binding. Interstitials are created here and returned. A caller
 * later passes one to one of the two show-before-navigate methods at the end. These either show
 * the ad and leave the navigation to a close listener, or navigate at once.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.util.Log

import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Loads and shows AdMob banner, interstitial and native ads.
 */
class AdManager {
    companion object {
        private const val TAG = "AdManager"

        /**
         * Sends a plain request into the given AdView only when ads are allowed. The
         * BannerAdListener attached afterwards moves the banner into adContainer once it loads,
         * and destroys it if loading fails.
         */
        fun loadLorlavikBannerAd(context: Context, adContainer: LinearLayout, adView: AdView) {
            if (AdsBillingManager(context).shouldGiveAds()) {
                try {
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            adView.setAdListener(BannerAdListener(adContainer, adView))
        }

        /**
         * Builds an AdLoader for the native unit id taken from resources. Each builder step sits
         * in its own try, so one failing call is logged and the rest still run. Video assets start
         * muted. A loaded ad is handed to NativeAdLoadedListener, which replaces contentView's
         * children with the bound ad view.
         */
        fun loadNativeAd(context: Context, contentView: FrameLayout) {
            val inflater = LayoutInflater.from(context)
            val adUnitId = context.getString(R.string.native_admob)
            val loaderBuilder = AdLoader.Builder(context, adUnitId)
            val adLoadedListener = NativeAdLoadedListener(inflater, contentView)
            try {
                loaderBuilder.forUnifiedNativeAd(adLoadedListener)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to add google native ad listener", e)
            }
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            try {
                loaderBuilder.withNativeAdOptions(adOptions)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to specify native ad options", e)
            }
            try {
                loaderBuilder.withAdListener(NativeEmptyAdListener())
            } catch (e: Exception) {
                Log.w(TAG, "Failed to set AdListener.", e)
            }
            // Stays null if build() throws. The later adLoader!! then throws, the load's catch
            // logs it, and no request goes out.
            var adLoader: AdLoader? = null
            try {
                adLoader = loaderBuilder.build()
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to build AdLoader.", ex)
            }

            // The request also carries a fixed test device id. When shouldGiveAds is false nothing
            // is requested and contentView is left as it is.
            if (AdsBillingManager(context).shouldGiveAds()) {
                val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
                try {
                    adLoader!!.loadAd(adRequest)
                } catch (ex: Exception) {
                    Log.e(TAG, "Failed to load ad.", ex)
                }

            }
        }

        /**
         * Registers each asset view of the inflated layout with adAppView, then fills those views
         * from nativeAd. A missing optional asset hides its view. Body, call to action, stars and
         * advertiser use INVISIBLE, so the layout keeps their space, while a missing icon uses
         * GONE and gives its space up. The !! on the asset views require the layout to define
         * every id looked up here.
         */
        internal fun inflateAppNativeAd(
            nativeAd: UnifiedNativeAd,
            adAppView: UnifiedNativeAdView
        ) {
            adAppView.mediaView = adAppView.findViewById<View>(R.id.ad_media) as MediaView
            adAppView.headlineView = adAppView.findViewById<View>(R.id.ad_headline)
            adAppView.bodyView = adAppView.findViewById<View>(R.id.ad_body)
            adAppView.callToActionView = adAppView.findViewById(R.id.ad_call_to_action)
            adAppView.iconView = adAppView.findViewById<View>(R.id.ad_app_icon)
            adAppView.starRatingView = adAppView.findViewById(R.id.ad_stars)
            adAppView.advertiserView = adAppView.findViewById(R.id.ad_advertiser)

            // If reading the headline throws, the error is logged and the headline view gets null,
            // which a TextView shows as empty text.
            val headlineView = adAppView.headlineView as TextView
            var headline: String? = null
            try {
                headline = nativeAd.headline
            } catch (e: Exception) {
                Log.e(TAG, "", e)
            }
            headlineView.text = headline
            if (nativeAd.body == null) {
                adAppView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adAppView.bodyView!!.visibility = View.VISIBLE
                (adAppView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adAppView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adAppView.callToActionView!!.visibility = View.VISIBLE
                (adAppView.callToActionView as TextView).text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                adAppView.iconView!!.visibility = View.GONE
            } else {
                val icon = nativeAd.icon
                (adAppView.iconView as ImageView).setImageDrawable(icon.drawable)
                adAppView.iconView!!.visibility = View.VISIBLE
            }
            // starRating is a Double converted to Float for the RatingBar, so 4.5 becomes 4.5f.
            if (nativeAd.starRating == null) {
                adAppView.starRatingView!!.visibility = View.INVISIBLE
            } else {
                (adAppView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adAppView.starRatingView!!.visibility = View.VISIBLE
            }
            if (nativeAd.advertiser == null) {
                adAppView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                (adAppView.advertiserView as TextView).text = nativeAd.advertiser
                adAppView.advertiserView!!.visibility = View.VISIBLE
            }
            // Assign native ad object to the native view.
            adAppView.nativeAd = nativeAd
            // Get the video controller for the ad.
            val mVideoController = nativeAd.videoController

            // Only an ad with video content gets lifecycle callbacks.
            val hasVideoContent = mVideoController.hasVideoContent()
            if (hasVideoContent) {

                // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                // VideoController will call methods on this object when events occur in the video
                // lifecycle.
                mVideoController.setVideoLifecycleCallbacks(VideoEventListener())
            }
        }

        /**
         * Creates the interstitial for the regular unit id and returns it whether or not a request
         * was sent. isLoaded stays false until a load finishes, so until then the
         * show-before-navigate path starts the activity at once. LoggingAdListener only records
         * load success or failure.
         */
        fun loadLorlavikInterstitialAd(context: Context): InterstitialAd {
            // Creating an ad
            val mInterstitialAd = InterstitialAd(context)
            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_admob))
            if (AdsBillingManager(context).shouldGiveAds()) {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
            // Add LoggingAdListener to track interstitial load status
            mInterstitialAd.setAdListener(LoggingAdListener())

            return mInterstitialAd
        }

        /**
         * Differs from the method above only in the splash unit id and in a listener that ignores
         * load results.
         */
        fun loadLorlavikInterstitialAdSplash(context: Context): InterstitialAd {
            // Creating an ad
            val mInterstitialAd = InterstitialAd(context)

            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_admob_splash))

            if (AdsBillingManager(context).shouldGiveAds()) {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
            // Add a listener that ignores the interstitial load status
            mInterstitialAd.setAdListener(EmptyAdListener())

            return mInterstitialAd
        }

        /**
         * With no ad, or when it is not loaded, the activity starts at once. Otherwise the close
         * listener replaces the logging one after show(), so the activity starts only when the ad
         * closes.
         */
        fun adBeforeActivityForLorlavikApp(context: Context, mInterstitialAd: InterstitialAd?, intent: Intent) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                mInterstitialAd.setAdListener(InterstitialCloseListener(mInterstitialAd, context, intent))
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Works like the method above, but the current Activity is finished after the intent
         * starts. This happens either at once or in SplashCloseListener when the ad closes, so
         * pressing back does not return to it.
         */
        fun adForSplashForLorlavikApp(context: Activity, mInterstitialAd: InterstitialAd?, intent: Intent) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                mInterstitialAd.setAdListener(SplashCloseListener(mInterstitialAd, context, intent))
            } else {
                context.startActivity(intent)
                context.finish()
            }
        }
    }
}
