/*
 * Drives the remove-ads purchase through HomeActivity and AdsBillingManager under Robolectric. A
 * cancelled flow leaves the remove_ads preference unset and interstitials still loading. An OK
 * update with an owned purchase gets it acknowledged, sets remove_ads in MyPreferences, and turns
 * off both interstitials and the home banner. BillingClient.OWNED holds the purchases the client
 * reports, so a fresh manager finds the purchase again when it connects.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.lorlavik.news.app.latest.HostSupport;
import com.lorlavik.news.app.latest.R;
import com.lorlavik.news.app.latest.activities.HomeActivity;

import app.ads.admob.AdManager;
import app.ads.admob.AdsBillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * Job 14: the remove-ads purchase from the drawer's version item. In this package because only
 * test code here may make the Billing stand-in report a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPurchaseTest {
    @After
    public void clearPurchases() {
        // OWNED is static and outlives the test, so it is emptied after each run to keep one
        // test's purchase out of the next.
        BillingClient.OWNED.clear();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted callbacks finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean interstitialLoads(Context ctx) {
        InterstitialAd ad = AdManager.Companion.loadLorlavikInterstitialAd(ctx);
        idle();
        return ad.isLoaded();
    }

    @Test
    public void unpaidPurchaseChangesNothingAndABoughtOneTurnsAdsOff() throws Exception {
        HostSupport.newsApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        NavigationView drawer = home.findViewById(R.id.navigationView);
        // Tapping the version text in the drawer header starts the purchase flow, which ends
        // cancelled here. The cancel shows only in the log.
        drawer.getHeaderView(0).findViewById(R.id.tvVersion).performClick();
        idle();
        assertTrue(ShadowLog.getLogsForTag("MiraBillLogger:").stream()
                .anyMatch(log -> log.msg.equals("Mira  Billing Cancelled")));
        SharedPreferences prefs = home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("remove_ads"));
        assertTrue(interstitialLoads(home));

        // The store reports a purchase made in the flow: it is acknowledged, then stored by sku.
        AdsBillingManager billing = new AdsBillingManager(home);
        idle();
        Purchase bought = new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "sig");
        // The purchase goes into OWNED as well as into onPurchasesUpdated, so the reconnect at the
        // end finds it after the preference is cleared.
        BillingClient.OWNED.add(bought);
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(bought));
        idle();
        assertTrue(bought.isAcknowledged());
        assertTrue(prefs.getBoolean("remove_ads", false));
        assertFalse(billing.shouldGiveAds());
        assertFalse(interstitialLoads(home));
        HomeActivity adFree = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // A Home built after the purchase adds no banner view at all.
        assertEquals(0, ((LinearLayout) adFree.findViewById(R.id.bannerContainer)).getChildCount());

        // A purchase the store already holds is stored again when billing connects.
        prefs.edit().clear().commit();
        new AdsBillingManager(home);
        idle();
        assertTrue(prefs.getBoolean("remove_ads", false));
    }
}
