/*
 * Robolectric test that builds the home screen, takes the navigation drawer's header view and
 * clicks each header action, checking the intent that each click starts. The click helper pops the
 * next started activity from the home shadow right after each click, so every assertion reads the
 * intent of the click just made. The chosen helper unwraps chooser intents so their inner intent
 * can be checked.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lorlavik.news.app.latest.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the drawer header's actions start the intents they build; the version is shown. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActionsTest {
    private HomeActivity home;
    private View header;

    /**
     * Clicks a header view and pops the intent it started from the shadow's queue; a click that
     * started nothing yields null, and the assertion that follows then throws.
     */
    private Intent click(int id) {
        header.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Feedback, share and mail actions wrap their intent in a chooser, so this asserts the
     * wrapper's action and returns the inner intent from EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerActionsFireTheirIntents() {
        // The local news API has to run before Home is built so the screen's requests reach it.
        HostSupport.newsApi();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup before the drawer header is read.
        shadowOf(Looper.getMainLooper()).idle();
        header = ((NavigationView) home.findViewById(R.id.navigationView)).getHeaderView(0);

        assertEquals("1.0", ((TextView) header.findViewById(R.id.tvVersionCode)).getText().toString());

        Intent rate = click(R.id.tvRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lorlavik.news.app.latest", rate.getDataString());
        // Policy and powered-by links are plain view intents, so only their data strings are
        // checked.
        assertEquals("https://news.example/privacy", click(R.id.tvPolicy).getDataString());
        assertEquals("https://news.example/", click(R.id.tvPoweredByDetails).getDataString());

        // The mail address is split into scheme and scheme-specific part because the data is a
        // mailto URI.
        Intent feedback = chosen(click(R.id.tvFeedback));
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals("feedback@news.example", feedback.getData().getSchemeSpecificPart());
        assertEquals("Lorlavik News", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I've feedback for Sunrise Daily App.", feedback.getStringExtra(Intent.EXTRA_TEXT));

        Intent share = chosen(click(R.id.tvContact));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = chosen(click(R.id.tvPoweredByDetails2));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@sunrisedaily.example", mail.getDataString());
        assertEquals("Message from user of Sunrise Daily App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
