/*
 * Robolectric tests for the app's own headline notification. The first test takes the alarm
 * resetter service that application startup has already started, creates it, and checks the
 * repeating alarm it schedules, its foreground notification and that it stops itself after a
 * delay. The second test registers the alarm receiver at runtime, broadcasts to it and waits for
 * the newest title from the local news API; notification id 3 appears only about five seconds
 * later. With no active network the receiver posts instead the title stored in the "Prefs" shared
 * preferences.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorlavik.news.app.latest.activities.SplashActivity;
import com.lorlavik.news.app.latest.self_notifications.LorlavikSelfAlarmNotificationReceiver;
import com.lorlavik.news.app.latest.service.LorlavikAlarmResetterService;

import app.ads.admob.NewsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 19: the app start sets the twice-daily alarm; the alarm posts the newest headline. */
@RunWith(RobolectricTestRunner.class)
public class NewsAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void appStartSchedulesRepeatingAlarmAndStops() {
        // The test body starts no service, so this intent was started while the application was
        // set up.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LorlavikAlarmResetterService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is created
        // here from that intent.
        LorlavikAlarmResetterService service = Robolectric.buildService(LorlavikAlarmResetterService.class, started).create().get();

        // The alarm wakes the device every half day and sends a broadcast to the notification
        // receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        assertEquals(LorlavikSelfAlarmNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The service stops itself after more than 1300 ms and within 1400 ms of simulated
        // main-looper time.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void alarmPostsNewestTitleAfterDelayOrStoredOneOffline() {
        HostSupport.newsApi();
        LorlavikSelfAlarmNotificationReceiver receiver = new LorlavikSelfAlarmNotificationReceiver();
        Intent alarm = new Intent("news.alarm"); // a real delivery, which the receiver can finish late
        // Registering this instance keeps a reference to it, so its getNewsTitle can be polled
        // after the broadcast.
        app.registerReceiver(receiver, new IntentFilter(alarm.getAction()));
        app.sendBroadcast(alarm);
        // The API answers on another thread, so the main looper is pumped until the title arrives.
        HostSupport.idleUntil("the newest post", () -> "Parliament passes new budget".equals(receiver.getNewsTitle()));
        // After the title arrives, four more simulated seconds still show no notification and a
        // fifth posts it, so posting waits about five seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(nm).getNotification(3));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Notification shown = shadowOf(nm).getNotification(3);
        assertEquals("Parliament passes new budget", shadowOf(shown).getContentTitle().toString());
        // Tapping the notification opens the splash screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // The receiver falls back on this stored title when it cannot fetch.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putString(NewsConstants.Companion.getPREFS_LATEST_TITLE_NEWS(), "Stored title").apply();
        // A null active network makes the receiver treat the device as offline; after the same
        // five-second wait it replaces notification 3 with the stored title.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(alarm);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Stored title", shadowOf(shadowOf(nm).getNotification(3)).getContentTitle().toString());
    }
}
