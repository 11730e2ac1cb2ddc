/*
 * Robolectric tests for the floating headline ticker that the drawer header toggles. The toggle
 * flips a boolean in the "Prefs" shared preferences and starts or stops the widget service. The
 * test then builds that service from the captured start intent, finds its overlay among the views
 * added to the window manager, and checks headline rotation, dragging and closing. The second test
 * covers missing overlay permission: a dialog sends the user to the system settings screen, and
 * the result that comes back to Home starts the ticker once the permission is granted.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.service.NewsWidgetService;

import app.ads.admob.NewsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.TimeUnit;

/** Job 16: the drawer toggle starts the headline ticker overlay, which rotates, drags and closes. */
@RunWith(RobolectricTestRunner.class)
public class NewsTickerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

    private ActivityController<HomeActivity> home;

    /**
     * Starts the local API and a set-up Home, keeping the controller so the activity can later be
     * destroyed or handed a result, and returns the ticker toggle from the drawer header.
     */
    private View toggle() {
        HostSupport.newsApi();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return ((NavigationView) home.get().findViewById(R.id.navigationView)).getHeaderView(0).findViewById(R.id.ivNotification);
    }

    /**
     * Scans all started service intents rather than popping the queue, so it can be called more
     * than once and returns null if the ticker never started.
     */
    private Intent tickerStart() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(NewsWidgetService.class.getName())) return started;
        }
        return null;
    }

    /**
     * Finds the ticker's window by the headline view it contains; returns null once that window
     * has been removed.
     */
    private View overlay() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.tvNews) != null) return view;
        }
        return null;
    }

    private boolean tickerOn() {
        return app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean(NewsConstants.Companion.getPREFS_SERVICE_TICKER(), false);
    }

    /**
     * Sends one touch with downTime 0, the current uptime and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void toggleStartsTickerThatRotatesDragsAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        View toggle = toggle();
        // On, off, on: the first start intent is kept for building the service later, and the off
        // click must stop that same service.
        toggle.performClick();
        assertTrue(tickerOn());
        Intent start = tickerStart();
        toggle.performClick();
        assertFalse(tickerOn());
        assertEquals(NewsWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        toggle.performClick();
        assertTrue(tickerOn());
        // Home is destroyed before the service is built, so the overlay checks run with no
        // activity alive.
        home.pause().stop().destroy();

        // Frames only when the clock moves: the marquee animation never ends.
        ShadowChoreographer.setPaused(true);
        // The service is built by hand from the saved start intent, because Robolectric does not
        // run started services.
        ServiceController<NewsWidgetService> controller = Robolectric.buildService(NewsWidgetService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        View overlay = overlay();
        TextView news = overlay.findViewById(R.id.tvNews);
        ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the fetch starts 25 ms after create
        HostSupport.idleUntil("the first headline", () -> news.getText().toString().equals("Parliament passes new budget"));
        // Headlines rotate every 14 seconds; after ten steps in all the first headline is back, so
        // the rotation wraps to the start of the list.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals("Leaders meet for climate talks", news.getText().toString());
        for (int i = 0; i < 9; i++) ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals("Parliament passes new budget", news.getText().toString());

        View icon = overlay.findViewById(R.id.ivNews);
        // The drag moves the window by updating its layout params: x 50 equals the 50-pixel
        // horizontal drag, while y 180 is 100 more than the 80-pixel vertical drag.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 60, 90);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(180, params.y);

        // The close button makes the service stop itself and turns the preference off.
        overlay.findViewById(R.id.ivClear).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(tickerOn());
        // Destroying the service removes the overlay window.
        controller.destroy();
        assertNull(overlay());
    }

    @Test
    public void withoutOverlayPermissionAsksAndStartsOnceGranted() {
        // Without overlay permission the toggle shows a dialog, and neither sets the preference
        // nor starts the service.
        ShadowSettings.setCanDrawOverlays(false);
        toggle().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Required", shadowOf(dialog).getTitle().toString());
        assertNull(tickerStart());
        assertFalse(tickerOn());
        // The positive button opens the system overlay permission screen from Home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true); // granted there; the screen returns no result
        // A cancelled result still starts the ticker, so Home decides from the permission itself
        // rather than from the result code.
        shadowOf(home.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(tickerOn());
        assertNotNull(tickerStart());
    }
}
