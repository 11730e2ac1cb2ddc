/*
 * Checks ad placement under Robolectric: the home banner, the interstitial between a tapped post
 * and its detail screen, the native ad in that screen, the app-open ad on the splash screen, and
 * the helpers that start the next activity around an interstitial. Most waits go through
 * HostSupport.idleUntil with a condition on the views rather than a fixed delay. The remove_ads
 * preference in MyPreferences switches off the interstitial after a tap.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.SplashActivity;
import com.lorlavik.news.app.latest.utils.AdvertisingOpenAdHelper;
import com.lorlavik.news.app.latest.utils.LorlavikNewsApp;

import app.ads.admob.AdManager;
import app.ads.admob.NativeAdLoadedListener;
import app.bookmark.search.NewsDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs 1 (app-open ad), 2 (banner), 4 (native ad) and 15 (interstitials) on the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static HomeActivity home() {
        HostSupport.newsApi();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        // Fragment swaps are committed asynchronously. Running pending transactions first lets
        // findFragmentById see the newest screen.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Waits for the feed and taps its first post. */
    private static void tapFirstPost(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Rows appear only after the feed loads and is laid out, so the tap waits for at least one
        // child.
        HostSupport.idleUntil("the news feed", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    @Test
    public void homeBannerFillsBannerContainer() {
        HomeActivity home = home();
        LinearLayout container = home.findViewById(R.id.bannerContainer);
        HostSupport.idleUntil("the banner", () -> container.getChildCount() > 0);
        AdView banner = (AdView) container.getChildAt(0);
        // The banner's unit id comes from the banner_admob string, and its only text is the test
        // ad's label.
        assertEquals(home.getString(R.string.banner_admob), banner.getAdUnitId());
        assertEquals("[Test Ad]", HostSupport.texts(banner).toString());
    }

    @Test
    public void tappedPostOpensAfterInterstitialClosesOrAtOnceWithoutAds() {
        HomeActivity home = home();
        tapFirstPost(home);
        // Right after the tap the detail screen is not shown yet, because the post opens only once
        // the interstitial closes.
        assertFalse(shown(home) instanceof NewsDetailFragment);
        HostSupport.idleUntil("the post after the ad", () -> shown(home) instanceof NewsDetailFragment);

        // Writes the same preference file and key that the purchase stores. The next Home
        // therefore treats ads as removed and opens the post on the tap itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("remove_ads", true).commit();
        HomeActivity adFree = home();
        tapFirstPost(adFree);
        assertTrue(shown(adFree) instanceof NewsDetailFragment);
    }

    @Test
    public void postDetailShowsNativeAd() {
        HomeActivity home = home();
        tapFirstPost(home);
        HostSupport.idleUntil("the post", () -> shown(home) instanceof NewsDetailFragment);
        // The native ad loads into nativeAdContainer in the detail fragment's view after the post
        // opens.
        FrameLayout container = shown(home).getView().findViewById(R.id.nativeAdContainer);
        HostSupport.idleUntil("the native ad", () -> container.getChildCount() > 0);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("Test native ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // The headline is checked both on the bound TextView and on the ad the view holds, so both
        // the binding and the ad handed to the view are covered.
        assertEquals("Test native ad", adView.getNativeAd().getHeadline());
    }

    @Test
    public void splashShowsAppOpenAdThenGoesHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdvertisingOpenAdHelper helper = LorlavikNewsApp.Companion.getAppOpenManager();
        // At 4 s the app-open ad is loaded but not shown, since no full-screen callback is set
        // yet.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        AppOpenAd ad = helper.getAdvertisingAppOpenAd();
        assertNotNull(ad);
        assertNull(ad.getFullScreenContentCallback());

        // One more second reaches 5 s. The ad is shown, so its callback is set, and the helper
        // drops its reference. The showing flag is false again by the time Home starts, and the
        // splash finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HostSupport.idleUntil("Home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNotNull(ad.getFullScreenContentCallback());
        assertNull(helper.getAdvertisingAppOpenAd());
        assertFalse(AdvertisingOpenAdHelper.Companion.isShowingLorlavikOpenAd());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adHelpersStartTheActivityAtOnceOrAfterTheAdCloses() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next = new Intent(first, HomeActivity.class);
        // The ad has not loaded when the splash helper is first called, so the helper starts the
        // intent and finishes the caller at once.
        InterstitialAd ad = AdManager.Companion.loadLorlavikInterstitialAdSplash(first);
        AdManager.Companion.adForSplashForLorlavikApp(first, ad, next);
        assertEquals(next, shadowOf(first).getNextStartedActivity());
        assertTrue(first.isFinishing());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // Once the ad is loaded, the splash helper holds back both the start and the finish. Both
        // happen when the main looper runs and the ad closes.
        AdManager.Companion.adForSplashForLorlavikApp(splash, ad, next);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(next, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        assertTrue(ad.isLoaded());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // adBeforeActivity defers the start in the same way but leaves the calling activity
        // running.
        AdManager.Companion.adBeforeActivityForLorlavikApp(other, ad, next);
        assertNull(shadowOf(other).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(next, shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    @Test
    public void nativeAdShowsItsAssetsAndHidesMissingOnes() {
        Context ctx = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(ctx);
        NativeAdLoadedListener listener = new NativeAdLoadedListener(LayoutInflater.from(ctx), container);
        Drawable icon = new ColorDrawable(0xFF00FF00);

        // With every asset present, texts 1 to 4 follow view order: headline, advertiser, body,
        // call to action. The 4.5-star rating and the icon drawable are both shown.
        listener.onUnifiedNativeAdLoaded(new Ad("H", "B", "Go", "Adv", 4.5, icon));
        UnifiedNativeAdView full = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("[H, Adv, B, Go]", HostSupport.texts(full).subList(1, 5).toString());
        assertEquals(4.5f, ((RatingBar) full.getStarRatingView()).getRating(), 0f);
        assertEquals(View.VISIBLE, full.getStarRatingView().getVisibility());
        assertEquals(icon, ((ImageView) full.getIconView()).getDrawable());
        assertEquals(View.VISIBLE, full.getIconView().getVisibility());

        listener.onUnifiedNativeAdLoaded(new Ad("H", null, null, null, null, null));
        // A second load replaces the first view, so the container still has one child.
        assertEquals(1, container.getChildCount());
        UnifiedNativeAdView bare = (UnifiedNativeAdView) container.getChildAt(0);
        // Missing text assets and stars turn INVISIBLE and keep their space, while a missing icon
        // is GONE. The media view is there either way.
        assertEquals(View.INVISIBLE, bare.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, bare.getCallToActionView().getVisibility());
        assertEquals(View.INVISIBLE, bare.getAdvertiserView().getVisibility());
        assertEquals(View.INVISIBLE, bare.getStarRatingView().getVisibility());
        assertEquals(View.GONE, bare.getIconView().getVisibility());
        assertNotNull(bare.getMediaView());
    }

    /** A native ad with the given assets (null = missing). */
    private static final class Ad extends UnifiedNativeAd {
        private final String headline, body, action, advertiser;
        private final Double stars;
        private final Drawable icon;

        Ad(String headline, String body, String action, String advertiser, Double stars, Drawable icon) {
            this.headline = headline;
            this.body = body;
            this.action = action;
            this.advertiser = advertiser;
            this.stars = stars;
            this.icon = icon;
        }

        @Override public String getHeadline() { return headline; }
        @Override public String getBody() { return body; }
        @Override public String getCallToAction() { return action; }
        @Override public String getAdvertiser() { return advertiser; }
        @Override public Double getStarRating() { return stars; }
        /**
         * Returns a new controller on every call, never null.
         */
        @Override public VideoController getVideoController() { return new VideoController(); }

        @Override
        public NativeAd.Image getIcon() {
            // A null icon makes getIcon return null, which is the missing-icon case above.
            // Otherwise the drawable is wrapped in an Image.
            return icon == null ? null : new NativeAd.Image() {
                @Override public Drawable getDrawable() { return icon; }
            };
        }
    }
}
