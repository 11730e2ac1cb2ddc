/*
 * Starts the launcher SplashActivity and interrupts it with a pause and resume. It then checks
 * that Home starts only 5 s after the resume and that the splash finishes. Home, opened with the
 * splash's own intent, must show LatestNewsFragment.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.SplashActivity;
import com.lorlavik.news.app.latest.utils.LorlavikNewsApp;

import app.bookmark.search.LatestNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 1: the app starts from the launcher SplashActivity and lands on Home after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashLandsOnHomeWithLatestNews() {
        HostSupport.newsApi();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The application has built its app-open helper by the time the splash is set up.
        assertTrue(LorlavikNewsApp.Companion.getAppOpenManager() != null);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.pause().resume(); // the user switches away and back: the 5 s start again
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // This is six seconds after start but only four after the resume. Nothing has started yet,
        // so the timer restarted rather than continued.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HostSupport.idleUntil("Home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built with the exact intent the splash started, so any extras it carries reach
        // Home's setup.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof LatestNewsFragment);
    }
}
