/*
 * Robolectric test for the home screen's bottom tabs and back navigation, ending at the exit
 * confirmation screen. A custom shadow on Activity records whether finishAffinity ran, so the test
 * can tell the Exit button apart from No and back, which finish only the exit screen. The shown
 * helper idles the main looper before it reads the fragment container, because committed fragment
 * transactions run later on that looper.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorlavik.news.app.latest.activities.ExitActivity;
import com.lorlavik.news.app.latest.activities.HomeActivity;

import app.bookmark.search.CategoriesFragment;
import app.bookmark.search.LatestNewsFragment;
import app.bookmark.search.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: Home tabs, back to the first entry, the exit screen at the root. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTabsTest.AffinityShadow.class)
public class HomeTabsTest {
    /** Records finishAffinity, which Robolectric otherwise treats like finish. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        /**
         * Static and never reset, so it carries over within the JVM; it stays false until the Exit
         * button runs, and is asserted false before that.
         */
        static boolean called;

        @Implementation
        @Override
        protected void finishAffinity() {
            called = true;
            // Delegates after recording, so the activity still ends up finishing.
            super.finishAffinity();
        }
    }

    /**
     * Returns the fragment that occupies the container once pending transactions have run.
     */
    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void tabsSwitchAndBackLeadsToExitScreen() {
        HostSupport.newsApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof LatestNewsFragment);

        home.findViewById(R.id.ivCategories).performClick();
        assertTrue(shown(home) instanceof CategoriesFragment);
        home.findViewById(R.id.ivVideos).performClick();
        assertTrue(shown(home) instanceof VideosFragment);
        home.findViewById(R.id.ivNews).performClick();
        assertTrue(shown(home) instanceof LatestNewsFragment);
        home.findViewById(R.id.ivVideos).performClick();
        assertTrue(shown(home) instanceof VideosFragment);
        // The initial load plus four tab clicks gives five entries, so every switch adds one,
        // including a return to a tab seen before.
        assertEquals(5, home.getSupportFragmentManager().getBackStackEntryCount());

        // One back press pops straight to the first entry rather than one step: from five entries
        // down to one, showing latest news, and no activity starts.
        home.onBackPressed();
        assertTrue(shown(home) instanceof LatestNewsFragment);
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Back at the root entry starts the exit screen while Home itself stays open.
        home.onBackPressed();
        Intent exitIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // A fresh ExitActivity is built from the same intent for each choice, so every check
        // starts from a screen that is not yet finishing.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        no.findViewById(R.id.noBtn).performClick();
        assertTrue(no.isFinishing());
        ExitActivity back = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Neither No nor back called finishAffinity.
        assertFalse(AffinityShadow.called);

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        yes.findViewById(R.id.exitBtn).performClick();
        assertTrue(yes.isFinishing());
        // Only Exit finishes the whole task affinity.
        assertTrue(AffinityShadow.called);
    }
}
